/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.field.events;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.orm.query.QFilter;

/**
 * Unlike the platform event, this one has no getFormShowParameter for listeners.
 */
public class BeforeF7SelectEvent extends EventObject {
    private final IDataEntityProperty property;
    private final List<QFilter> customQFilters = new ArrayList<>();

    public BeforeF7SelectEvent(Object source, IDataEntityProperty property) {
        super(source);
        this.property = property;
    }

    public IDataEntityProperty getProperty() {
        return property;
    }

    public List<QFilter> getCustomQFilters() {
        return customQFilters;
    }
}
