package fentavan.treeTable;

import javax.swing.tree.TreeModel;

/**
 * Tato třída udává model pro struktůru stromu a zároveň v dalších metodách i dalšího obsahu
 */
public interface TreeTableModel extends TreeModel {

    /**
     * Vrací počet sloupců
     */
    public int getColumnCount();
    /**
     * Vrací název specifického sloupce
     */
    public String getColumnName(int column);
    /**
     * Vrací typ specifického sloupce
     */
    public Class getColumnClass(int column);
    /**
     * Vrací hodnotu prvního parametru (odpovídájícího řádku) pro dodané číslo druhého parametru(sloupec)
     */
    public Object getValueAt(Object node, int column);
    /**
     * Vrací true pokud je buňka editovatelná pro daný řádek a sloupec
     */
    public boolean isCellEditable(Object node, int column);
    /**
     * Nastaví novou hodnotu pro dotyčný řádek a sloupec
     */
    public void setValueAt(Object aValue, Object node, int column);
}
