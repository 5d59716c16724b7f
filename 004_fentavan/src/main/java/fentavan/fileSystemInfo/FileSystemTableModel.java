/*
 * Swing table model listing the direct children of one FileNode, one row per child, with six
 * columns: system icon, name, kind, status, size and last-change time. Rows are read live from
 * parent.getChilds() on every call, so row indices follow that list's order. setParent swaps which
 * folder is listed.
 */
package fentavan.fileSystemInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

import fentavan.fileSystem.FileNode;

public class FileSystemTableModel extends AbstractTableModel {

    public static final Double ZERO = new Double(0.0);
    private String[] columnNames = {"", "Název", "Typ", "Stav", "Velikost", "Poslední změna"};
    private DateFormat dateFormat = new SimpleDateFormat("HH:mm dd.MM.yyyy");

    private FileNode parent;

    public FileSystemTableModel(FileNode parent) {
        this.parent = parent;
    }

    @Override
    public int getRowCount() {
        return parent.getChilds().size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The row index maps straight into the child list, and getRowCount uses the same list, so
        // both calls must see that list unchanged between them.
        FileNode child = parent.getChilds().get(rowIndex);

        switch (columnIndex) {
            case 0:
                return IconUtil.getIcon(child.getFile());
            case 1:
                return child.getName();
            case 2:
                return child.isLeaf() ? "Soubor" : "Složka";
            case 3:
                return child.getStatus();
            case 4:
                if (child.isLeaf()) {
                    // Integer division by 1000: 2500 bytes gives 2 KB, and 500 bytes gives 0,
                    // which is raised to 1 KB below, so an empty file also shows 1 KB.
                    Long vel = child.getFile().length() / 1000;

                    if (vel < 1) {
                        vel = 1l;
                    }

                    return vel + " KB";
                } else {
                    return "0 KB";
                }
            case 5:
                return dateFormat.format(new Date(child.getLastChange()));
            default:
                return "";
        }

    }

    /**
     * Fires no table event, so views show the new rows only after one of the fire methods is
     * called.
     */
    public void setParent(FileNode parent) {
        this.parent = parent;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Column 0 returns an Icon, so the table renders it as an image rather than as text.
        if (columnIndex == 0) {
            return Icon.class;
        }
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }
}
