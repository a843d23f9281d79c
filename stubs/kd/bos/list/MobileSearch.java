/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.control.events.MobileSearchTextChangeEvent;
import kd.bos.form.control.events.MobileSearchTextChangeListener;

public class MobileSearch extends Control {
    private String text;
    private final List<MobileSearchTextChangeListener> listeners = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void addMobileSearchTextChangeListener(MobileSearchTextChangeListener listener) {
        listeners.add(listener);
    }

    /** User action: types the search text. */
    public void search(String text) {
        this.text = text;
        for (MobileSearchTextChangeListener listener : listeners)
            listener.click(new MobileSearchTextChangeEvent(this, text));
    }

    @Override
    public String show() {
        return text;
    }
}
