package fentavan.treeTable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import fentavan.fileSystem.FileNode;
import fentavan.fileSystem.FileStatusEnum;

/**
 * cNames, cTypes and the getValueAt cases share one column order, so a column must be changed in
 * all three.
 */
public class FileSystemModel extends AbstractTreeTableModel {

    /**
     * Názvy sloupců
     */
    protected static String[] cNames = {"Jméno", "Typ", "Stav", "Velikost", "Poslední změna"};
    /**
     * Typy sloupců
     */
    protected static Class[] cTypes = {TreeTableModel.class, String.class, FileStatusEnum.class, Long.class, String.class};
    /**
     * Instance třídy se nulovou hodnotou
     */
    public static final Long ZERO = new Long(0);

    /**
     * SimpleDateFormat keeps internal state, so formatting must stay on one thread, normally the
     * Swing event thread.
     */
    private DateFormat dateFormat = new SimpleDateFormat("HH:mm dd.MM.yyyy");

    /**
     * Konstruktor
     * @param root kořenový uzel stromu
     */
    public FileSystemModel(FileNode root) {
        super(root);
    }

    /**
     * Vrací objekt souboru z modelu
     * @param node libovolný objekt
     * @return objekt přetypovaný na soubor
     */
    protected FileNode getFile(Object node) {
        return (FileNode) node;
    }


    /**
     * Vrátí pole potomků zadaného objektu
     * @param node objekt ze kterého chceme získat potomky
     * @return pole potomků
     */
    protected Object[] getChildren(Object node) {
        // A fresh array is built on every call, so each getChild copies the whole child list.
        return ((FileNode) node).getChilds().toArray();
    }

    /* The TreeModel interface - general información. */
    /**
     * Vrátí počet potomků zadaného objektu
     * @param node objekt kterého chceme získat potomky
     * @return počet potomků
     */
    @Override
    public int getChildCount(Object node) {
        Object[] children = getChildren(node);
        return (children == null) ? 0 : children.length;
    }

    /**
     * Vrátí vybraného potomka zadaného objektu
     * @param node objekt ze kterého chceme získat potomka
     * @param i pořadí potomka
     * @return objekt potomka
     */
    @Override
    public Object getChild(Object node, int i) {
        // The index must be below getChildCount for this node, otherwise the array access throws.
        return getChildren(node)[i];
    }

    /**
     * Metoda pro zjištění, jestli je soubor listem
     * @param node objekt
     * @return true pokud je objekt soubor, jinak false
     */
    @Override
    public boolean isLeaf(Object node) {
        return getFile(node).isLeaf();
    }

    /* The TreeTableModel interface. */
    /**
     * Vrátí počet sloupců
     * @return 
     */
    @Override
    public int getColumnCount() {
        return cNames.length;
    }

    /**
     * Vrátí název zadaného sloupce
     * @param column
     * @return 
     */
    @Override
    public String getColumnName(int column) {
        return cNames[column];
    }

    /**
     * Vrátí třídu zadaného sloupce
     * @param column
     * @return 
     */
    @Override
    public Class getColumnClass(int column) {
        return cTypes[column];
    }

    /**
     * Metoda pro získání konkrétního atributu příslušného objektu souboru podle daného sloupce
     * @param node objekt ze kterého chceme nějaký atribut získat
     * @param column sloupec z kterého chceme nějaký atribut získat
     * @return hledaná hodnota
     */
    @Override
    public Object getValueAt(Object node, int column) {
        FileNode file = getFile(node);
        try {
            switch (column) {
                case 0:
                    return file.getFile().getName();
                case 1:
                    // The label follows isLeaf of the node, not a check on disk.
                    return file.isLeaf() ? "Soubor" : "Složka";
                case 2:
                    return file.getStatus();
                case 3:
                    // Only regular files report their length; folders and other entries show ZERO.
                    return file.getFile().isFile() ? new Long(file.getFile().length()) : ZERO;
                case 4:
                    // getLastChange is read as milliseconds since the epoch.
                    return dateFormat.format(new Date(file.getLastChange()));
            }
        } catch (SecurityException se) {
            // Denied file access gives an empty cell, and so does a column outside 0 to 4.
            return null;
        }
        return null;
    }
}
