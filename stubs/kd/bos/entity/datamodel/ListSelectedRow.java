/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.entity.datamodel;

public class ListSelectedRow {
    private final Object primaryKeyValue;

    public ListSelectedRow(Object primaryKeyValue) {
        this.primaryKeyValue = primaryKeyValue;
    }

    public Object getPrimaryKeyValue() {
        return primaryKeyValue;
    }
}
