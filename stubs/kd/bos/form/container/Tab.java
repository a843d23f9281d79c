/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.container;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;

public class Tab extends Control {
    private String activeTab;
    private final List<TabSelectListener> listeners = new ArrayList<>();

    public void activeTab(String tabKey) {
        activeTab = tabKey;
    }

    public String getActiveTab() {
        return activeTab;
    }

    public void addTabSelectListener(TabSelectListener listener) {
        listeners.add(listener);
    }

    /** User action: selects a tab. */
    public void select(String tabKey) {
        activeTab(tabKey);
        for (TabSelectListener listener : listeners)
            listener.tabSelected(new TabSelectEvent(this, tabKey));
    }

    @Override
    public String show() {
        return "active " + activeTab;
    }
}
