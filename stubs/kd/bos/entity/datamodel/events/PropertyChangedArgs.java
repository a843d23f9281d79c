/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class PropertyChangedArgs {
    private final IDataEntityProperty property;
    private final ChangeData[] changeSet;

    /**
     * Keeps only the new value; the platform's also gives the old value and row.
     */
    public static class ChangeData {
        private final Object newValue;

        public ChangeData(Object newValue) {
            this.newValue = newValue;
        }

        public Object getNewValue() {
            return newValue;
        }
    }

    public PropertyChangedArgs(IDataEntityProperty property, ChangeData... changeSet) {
        this.property = property;
        this.changeSet = changeSet;
    }

    public IDataEntityProperty getProperty() {
        return property;
    }

    public ChangeData[] getChangeSet() {
        return changeSet;
    }
}
