/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.cardentry;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;

public class CardEntry extends Control {
    private final List<RowClickEventListener> listeners = new ArrayList<>();

    public void addRowClickListener(RowClickEventListener listener) {
        listeners.add(listener);
    }

    /** User action: taps an entry row. */
    public void rowClick(int row) {
        for (RowClickEventListener listener : listeners)
            listener.entryRowClick(new RowClickEvent(this, row));
    }
}
