/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.field.events;

public interface BeforeF7SelectListener {
    void beforeF7Select(BeforeF7SelectEvent e);
}
