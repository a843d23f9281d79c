/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.chart;

public class LineSeries extends Series {
    LineSeries(String name) {
        super(name);
    }

    public void setLineColor(String color) {
    }

    public void setItemColor(String color) {
    }

    public void setYAxisIndex(int index) {
    }
}
