/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form;

public interface IClientViewProxy {
    void addAction(String name, Object value);
}
