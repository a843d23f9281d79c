/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.chart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.control.Control;

/** Keeps what was built since the last bindData; bindData shows it and starts afresh. */
public class CustomChart extends Control {
    private Axis xAxis;
    private List<Series> series = new ArrayList<>();
    private String[] shownCategorys;
    private List<Series> shownSeries = new ArrayList<>();

    /**
     * These setters keep nothing, so the name, tooltip, legend and title settings are dropped,
     * unlike the platform's chart, which applies them.
     */
    public void setName(LocaleString name) {
    }

    public void setShowTooltip(boolean show) {
    }

    public void setLegendAlign(XAlign x, YAlign y) {
    }

    public void setShowTitle(boolean show) {
    }

    public Axis createXAxis(String name, AxisType type) {
        xAxis = new Axis();
        return xAxis;
    }

    /**
     * The Y axis is not kept here, unlike the platform's chart.
     */
    public Axis createYAxis(String name, AxisType type) {
        return new Axis();
    }

    public LineSeries createLineSeries(String name) {
        LineSeries line = new LineSeries(name);
        series.add(line);
        return line;
    }

    public BarSeries createBarSeries(String name) {
        BarSeries bar = new BarSeries(name);
        series.add(bar);
        return bar;
    }

    public void bindData(Object args) {
        shownCategorys = xAxis == null ? null : xAxis.getCategorys();
        shownSeries = series;
        xAxis = null;
        series = new ArrayList<>();
    }

    public String[] getCategorys() {
        return shownCategorys;
    }

    public List<Series> getSeries() {
        return shownSeries;
    }

    @Override
    public String show() {
        return Arrays.toString(shownCategorys) + " " + shownSeries;
    }
}
