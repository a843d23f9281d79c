/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.control.events;

public interface MobileSearchTextChangeListener {
    void click(MobileSearchTextChangeEvent e);
}
