/*
 * Drives a mobile sales home page for a chosen owner. It charts the daily order count and order
 * amount for the seven days ending at the graph date, and it shows the total count and amount for
 * a date range that defaults to the current month. Every figure comes from one grouped query over
 * sale orders, filtered by owner, by the sale-order list filter and by an order-date window.
 * bindData(Date, Date) expands that query result into one entry per calendar day. New data first
 * picks the default owner and then fills the month totals; binding draws the chart; changing the
 * owner or graph date redraws both; editing the date range recomputes only the totals.
 */
package kd.drp.saa.formplugin.index;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.chart.Axis;
import kd.bos.form.chart.AxisType;
import kd.bos.form.chart.BarSeries;
import kd.bos.form.chart.CustomChart;
import kd.bos.form.chart.LineSeries;
import kd.bos.form.chart.XAlign;
import kd.bos.form.chart.YAlign;
import kd.bos.form.field.DateRangeEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.drp.bbc.formplugin.filter.saleorder.SaleOrderListFilter;
import kd.drp.mdr.common.f7.F7Utils;
import kd.drp.mdr.common.util.CustomerSalerUtil;
import kd.drp.mdr.common.util.CustomerUtil;
import kd.drp.mdr.common.util.UserUtil;
import kd.drp.mdr.formplugin.MdrFormMobPlugin;
import kd.drp.mdr.mobile.MobileControlUtils;

public class SalersMobIndexPlugin extends MdrFormMobPlugin implements BeforeF7SelectListener {

    public static final String DAILYREPORTAP = "dailyreportap";
    public static final String ORDERQTYAP = "orderqtyap";

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Both pickers are routed through beforeF7Select; a field left out of this list gets no
        // extra filter.
        this.addF7Listener(this, new String[]{"owner", "customer"});
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent e) {
        String key = e.getProperty().getName();
        switch (key) {
            case "owner":
                // Owner choices are limited to the ids returned by UserUtil.getOwnerIDs.
                F7Utils.addF7Filter(e, getOwnerFilter());
                break;
            case "customer":
                // The customer list depends on the owner currently in the form, so changing the
                // owner changes what this picker offers.
                F7Utils.addF7Filter(e, getCustomerFilter(getOwnerF7PKValue()));
                break;
            default:
                break;
        }
    }

    private QFilter getOwnerFilter() {
        List<Object> ownerIds = UserUtil.getOwnerIDs();
        return new QFilter("id", "in", ownerIds);
    }

    private QFilter getCustomerFilter(Object ownerid) {
        Set<Object> ids = null;
        // 如果owner是业务员，则客户为其负责的客户
        if (UserUtil.isSaler(ownerid))
            ids = CustomerSalerUtil.queryCustomerPKBySaler(ownerid, UserUtil.getUserID());
        else {// 如果不是业务员，则按所属区域（含下级区域）查询客户
            Set<Object> regionIds = UserUtil.queryUserRegionsWithAllSubs(ownerid);
            // With no regions, the fallback filter is returned as is, without the enable condition
            // added at the end.
            if (regionIds.isEmpty())
                return CustomerUtil.getAuthSubsIdsQFilter(ownerid);
            ids = CustomerUtil.queryCustomerByRegion(ownerid, regionIds);
        }
        // Customer ids from either the saler branch or the region branch are further limited to
        // enabled records.
        return new QFilter("id", "in", ids).and(new QFilter("enable", "=", "1"));
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // The owner is set before the totals because getGraphFilter reads it to select the orders.
        this.setOwnerF7Value(UserUtil.getDefaultOwnerID());
        setMonthData();
    }

    @Override
    public void afterBindData(EventObject e) {
        initData();
    }

    private void initData() {
        CustomChart chart = this.getControl("chart");
        chart.setName(new LocaleString(ResManager.loadKDString("近期订货情况", "SalersMobIndexPlugin_0", "drp-saa-formplugin", new Object[0])));
        chart.setShowTooltip(true);
        chart.setLegendAlign(XAlign.right, YAlign.top);
        chart.setShowTitle(false);
        // The bar series uses the first value axis and the line series uses index 1, so amount and
        // count keep separate scales.
        Axis x = chart.createXAxis("", AxisType.category);
        chart.createYAxis("", AxisType.value);
        chart.createYAxis("", AxisType.value);

        Map<String, Object[]> datas = bindData();
        String[] dates = (String[]) datas.get("dates");
        // The label is built before the loop below trims the entries, so it keeps the year: first
        // and last "yyyy-MM-dd" become "yyyy.MM.dd-yyyy.MM.dd". The seven-day window always yields
        // entries, so dates[0] exists.
        String timeBlock = dates[0].replace('-', '.') + "-" + dates[dates.length - 1].replace('-', '.');
        for (int i = 0; i < dates.length; i++)
            dates[i] = dates[i].substring(5);
        x.setCategorys(dates);
        LineSeries line = chart.createLineSeries(ResManager.loadKDString("数量", "SalersMobIndexPlugin_1", "drp-saa-formplugin", new Object[0]));
        line.setLineColor("#F8CC57");
        line.setItemColor("#F8CC57");
        line.setData((Number[]) datas.get("qtys"));
        line.setYAxisIndex(1);
        BarSeries bar = chart.createBarSeries(ResManager.loadKDString("金额", "SalersMobIndexPlugin_2", "drp-saa-formplugin", new Object[0]));
        // The amount values arrive already divided by 10000 and rounded to two decimals.
        bar.setData((Number[]) datas.get("amounts"));
        bar.setColor("#88BFFF");
        chart.bindData(null);
        MobileControlUtils.LabelSetValue(this.getControl("timeblock"), timeBlock);
    }

    /**
     * 绘制金额+数量折线图
     */
    private Map<String, Object[]> bindData() {
        final Date date = (Date) getValue("graphdate");
        Date enddate;
        if (date == null) {
            enddate = new Date();
        } else
            enddate = date;
        // begindate ends up seven days before enddate at the same time of day. Because
        // bindData(Date, Date) starts from the day after begindate, the chart covers the end day
        // and the six days before it, giving seven points.
        int num = 7;

        Calendar cal = Calendar.getInstance();
        cal.setTime(enddate);
        // Moving the end to 23:59:59 lets the inclusive orderdate filter take in orders from the
        // whole end day.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        enddate = cal.getTime();

        cal.add(Calendar.DATE, 0 - num);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        Date begindate = cal.getTime();

        return bindData(begindate, enddate);
    }

    private Map<String, BigDecimal> getMonthData() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        // begindate is the last day of the previous month at 23:59:59, so the daily loop starts on
        // the first of the current month.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        Date begindate = cal.getTime();

        cal = Calendar.getInstance();
        // Setting the month to its own value leaves it unchanged. The end is the last day of the
        // current month, so the whole month is summed, including days not yet reached.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        Date enddate = cal.getTime();


        Map<String, Object[]> datas = bindData(begindate, enddate);
        String allAmountStr = datas.get("allAmount")[0].toString();

        String allQtyStr = datas.get("allQty")[0].toString();

        // The raw total is shown in units of ten thousand: an amount of 1234567 becomes 123.46.
        // The count is given scale 10.
        BigDecimal allAmount = new BigDecimal(allAmountStr).divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP);
        Map<String, BigDecimal> saleData = new HashMap<>();
        saleData.put("allQty", new BigDecimal(allQtyStr).setScale(10, RoundingMode.HALF_UP));
        saleData.put("allAmount", allAmount);

        cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        // The range shown starts on the first of the month at 00:00:00, and its end is the same
        // month-end value used for the query.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 00);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
        Date monthfirstdate = cal.getTime();

        DateRangeEdit headFieldEdit = getView().getControl("daterange");
        String key_headdatestart = headFieldEdit.getStartDateFieldKey();
        String key_headdateend = headFieldEdit.getEndDateFieldKey();

        this.getModel().setValue(key_headdatestart, monthfirstdate);
        this.getModel().setValue(key_headdateend, enddate);

        return saleData;
    }

    /**
     * 绘制金额+数量折线图
     */
    private Map<String, Object[]> bindData(Date begindate, Date enddate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Map<String, Object[]> data = new HashMap<>();

        ORM orm = ORM.create();
        String entityname = this.getClass().getName();
        Map<String, Map<String, BigDecimal>> dataMap = new HashMap<>();
        // The day key is built from YEAR, MONTH and DAYOFMONTH with no zero padding. Rows are
        // grouped by that key; ordercount counts the rows and orderamount sums totalorderamount.
        DataSet set = orm.queryDataSet(entityname, "bbc_saleorder", "id,CONCAT(CONCAT(YEAR(orderdate),'-'),CONCAT(CONCAT(MONTH(orderdate),'-'),DAYOFMONTH(orderdate))) as x_index,totalorderamount", new QFilter[]{getGraphFilter(begindate, enddate)}).orderBy(new String[]{"x_index"}).groupBy(new String[]{"x_index"}).count("ordercount").sum("totalorderamount", "orderamount").finish();
        try {
            for (Row row : set) {
                Map<String, BigDecimal> timeMap = new HashMap<>();
                timeMap.put("ordercount", row.getBigDecimal("ordercount"));
                timeMap.put("orderamount", row.getBigDecimal("orderamount"));
                // Keys pass through resetDateFormat to become "yyyy-MM-dd" so they match the keys
                // formatted in the loop below; a one-digit month or day gains a leading zero.
                dataMap.put(resetDateFormat(row.getString("x_index"), sdf), timeMap);
            }
        } finally {
            // The dataset is closed even when reading a row fails.
            if (set != null)
                set.close();
        }

        List<String> dates = new ArrayList<>();
        List<Number> qtys = new ArrayList<>();
        List<Number> amounts = new ArrayList<>();
        BigDecimal allAmount = BigDecimal.ZERO;
        BigDecimal allQty = BigDecimal.ZERO;

        Calendar cal = Calendar.getInstance();
        cal.setTime(begindate);
        Date currentDate;
        // Each pass advances one day before use, so begindate's own day never appears, and the
        // loop stops once the day passes enddate. Example: begin at 23:59:59 on day D and end at
        // 23:59:59 on day D+7 give the days D+1 through D+7.
        do {
            cal.add(Calendar.DATE, 1);
            currentDate = cal.getTime();
            if (enddate.compareTo(currentDate) < 0)
                break;
            String date = sdf.format(cal.getTime());//是将Date类型转化为String类型
            dates.add(date);
            Map<String, BigDecimal> d = dataMap.get(date);
            if (d != null) {
                qtys.add(d.get("ordercount"));
                // Per-day amounts are scaled for the chart, but allAmount keeps the raw sum;
                // callers scale the total themselves.
                amounts.add(d.get("orderamount").divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP));
                allAmount = allAmount.add(d.get("orderamount"));
                allQty = allQty.add(d.get("ordercount"));
            } else {
                // Days without orders get zeros so that the qtys and amounts arrays stay aligned
                // with dates.
                qtys.add(0);
                amounts.add(0);
            }

        } while (enddate.compareTo(currentDate) >= 0);

        data.put("dates", dates.toArray(new String[dates.size()]));
        data.put("qtys", qtys.toArray(new Number[qtys.size()]));
        data.put("amounts", amounts.toArray(new Number[amounts.size()]));
        // The totals are wrapped as one-element arrays so every value in the map is an Object
        // array.
        data.put("allAmount", new Object[]{allAmount});
        data.put("allQty", new Object[]{allQty});

        return data;
    }

    private String resetDateFormat(String sDate, SimpleDateFormat sdf) {
        Date date = null;
        try {
            // Parsing with "yyyy-MM-dd" accepts one-digit fields, and formatting the parsed date
            // pads them back to two digits.
            date = sdf.parse(sDate);
        } catch (ParseException e) {
            e.addSuppressed(e);
        }
        return date == null ? "" : sdf.format(date);
    }

    //返回订单查询条件
    protected QFilter getGraphFilter(Date begindate, Date enddate) {
        Object ownerid = this.getOwnerF7PKValue();
        // 按运营中心过滤
        QFilter qFilter = new QFilter("owner.id", "=", ownerid);
        qFilter.and(new SaleOrderListFilter(ownerid).getBillFilter());
        // Both bounds are inclusive. Callers pass times of 23:59:59, so begindate is the last
        // second of the day before the first day they report.
        qFilter.and(new QFilter("orderdate", ">=", begindate));
        qFilter.and(new QFilter("orderdate", "<=", enddate));
        return qFilter;
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        // The range field keys are read from the control rather than fixed; the range case below
        // uses them.
        DateRangeEdit headFieldEdit = getView().getControl("daterange");
        String key_headdatestart = headFieldEdit.getStartDateFieldKey();
        String key_headdateend = headFieldEdit.getEndDateFieldKey();


        final String key = e.getProperty().getName();
        switch (key) {
            case "owner":
            // Either change redraws the chart and resets the totals to the current month, and
            // setMonthData also overwrites the date range.
            case "graphdate":
                this.initData();
                //统计本月数量和和金额
                setMonthData();
                break;

            case "daterange_startdate":
            case "daterange_enddate":
                Date headdatestart = (Date) getModel().getValue(key_headdatestart);
                Date headdateend = (Date) getModel().getValue(key_headdateend);
                // A cleared start or end keeps the totals of the last full range.
                if (headdatestart == null || headdateend == null)
                    break;

                Calendar cal = Calendar.getInstance();
                // The start moves to 23:59:59 on the day before because bindData starts from the
                // following day; this way the chosen start day is counted.
                cal.setTime(headdatestart);
                cal.add(Calendar.DATE, -1);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                Date begindate = cal.getTime();

                cal = Calendar.getInstance();
                cal.setTime(headdateend);
                // Setting the end to 23:59:59 includes orders from the whole end day.
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                Date enddate = cal.getTime();

                Map<String, Object[]> datas = bindData(begindate, enddate);
                String allAmountStr = datas.get("allAmount")[0].toString();

                String allQtyStr = datas.get("allQty")[0].toString();

                // The totals are scaled the same way as in getMonthData.
                BigDecimal allAmount = new BigDecimal(allAmountStr).divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP);

                this.setValue("allqty", new BigDecimal(allQtyStr).setScale(10, RoundingMode.HALF_UP));
                this.setValue("allamount", allAmount);
                break;
            default:
                break;
        }
    }

    private void setMonthData() {
        // getMonthData uses the keys allQty and allAmount, which are copied into the lowercase
        // form fields.
        Map saleData = this.getMonthData();
        this.setValue("allqty", saleData.get("allQty"));
        this.setValue("allamount", saleData.get("allAmount"));
    }
}
