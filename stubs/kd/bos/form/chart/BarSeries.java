/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.chart;

public class BarSeries extends Series {
    BarSeries(String name) {
        super(name);
    }

    public void setColor(String color) {
    }
}
