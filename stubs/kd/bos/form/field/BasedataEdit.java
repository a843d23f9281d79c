/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/** An F7 (basedata) field: its model value is the picked row's primary key. */
public class BasedataEdit extends Control {
    private final List<BeforeF7SelectListener> listeners = new ArrayList<>();

    public void addBeforeF7SelectListener(BeforeF7SelectListener listener) {
        listeners.add(listener);
    }

    /** User action: opens the F7 and returns the rows it offers. */
    public DynamicObjectCollection f7() {
        BeforeF7SelectEvent e = new BeforeF7SelectEvent(this, () -> key);
        for (BeforeF7SelectListener listener : listeners)
            listener.beforeF7Select(e);
        return QueryServiceHelper.query(entity, "*", e.getCustomQFilters().toArray(new QFilter[0]));
    }
}
