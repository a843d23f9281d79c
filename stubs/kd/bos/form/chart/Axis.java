/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.chart;

public class Axis {
    private String[] categorys;

    public String[] getCategorys() {
        return categorys;
    }

    public void setCategorys(String[] categorys) {
        this.categorys = categorys;
    }
}
