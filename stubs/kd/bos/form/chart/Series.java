/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.chart;

import java.util.Arrays;

/** A chart series: its name and data; styling setters keep nothing. */
public class Series {
    private final String name;
    private Number[] data;

    Series(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Number[] getData() {
        return data;
    }

    public void setData(Number[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return name + Arrays.toString(data);
    }
}
