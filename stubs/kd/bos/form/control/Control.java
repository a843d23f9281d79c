/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.plugin.AbstractFormPlugin;

public class Control {
    protected IFormView view;
    protected String key;
    /** The entity a list or F7 field reads, from the layout. */
    protected String entity;
    private final List<AbstractFormPlugin> clickListeners = new ArrayList<>();

    public void init(IFormView view, String key, String entity) {
        this.view = view;
        this.key = key;
        this.entity = entity;
    }

    public String getKey() {
        return key;
    }

    public void addClickListener(AbstractFormPlugin listener) {
        clickListeners.add(listener);
    }

    /** User action: a tap on the control. */
    public void click() {
        for (AbstractFormPlugin listener : clickListeners)
            listener.click(new EventObject(this));
    }

    /** What the client shows of the control; null when nothing. */
    public String show() {
        return null;
    }
}
