/*
 * Shared base for table rows, holding the child list and the item kind; subclasses set type in
 * their constructors, and childs stays null unless set.
 */
package telvaDex;

import java.util.List;

public abstract class TableItemAbstract<V> implements TableItemInterface<V> {

    protected List<TableItemInterface> childs;
    protected TableItemTypeEnum type;

    @Override
    public TableItemTypeEnum getType() {
        return type;
    }

    @Override
    public List<TableItemInterface> getChilds() {
        return childs;
    }

    public void setChilds(List<TableItemInterface> childs) {
        this.childs = childs;
    }
}
