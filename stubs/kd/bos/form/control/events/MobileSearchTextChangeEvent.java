/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.control.events;

import java.util.EventObject;

public class MobileSearchTextChangeEvent extends EventObject {
    private final String text;

    public MobileSearchTextChangeEvent(Object source, String text) {
        super(source);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
