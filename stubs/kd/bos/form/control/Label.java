/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.control;

public class Label extends Control {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String show() {
        return text;
    }
}
