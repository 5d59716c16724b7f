/*
 * Contract through which the file table and sharing page read rows: display strings, rights,
 * shared flag, child rows and the underlying entity typed by V.
 */
package telvaDex;

import entities.Rights;

import java.util.List;

public interface TableItemInterface<V> {
    
    public TableItemTypeEnum getType();

    public boolean isFolder();

    public String getName();

    public String getLastChange();

    public String getSize();

    public Long getId();

    public V getValue();
    
    public String getOwner();
    
    public String getRigtsString();
    
    public Rights getRigts();
    
    public boolean isShared();

    public List<TableItemInterface> getChilds();

}
