/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.control;

public class Image extends Control {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String show() {
        return url;
    }
}
