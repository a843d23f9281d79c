/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.entity.datamodel;

public interface IDataModel {
    Object getValue(String key);

    void setValue(String key, Object value);

    Object getValue(String key, int row);

    void setValue(String key, Object value, int row);

    int[] batchCreateNewEntryRow(String entryKey, int count);
}
