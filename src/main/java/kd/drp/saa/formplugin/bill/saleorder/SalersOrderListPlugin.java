/*
 * Shows a mobile list of sale orders and narrows it by owner, customer, order status tab, search
 * text and order date range. Every trigger rebuilds one QFilter through getOrderStatusFilter and
 * refreshes billlistap with it: the first data load, a tab switch, a search, or a change to owner,
 * customer, dates or selectorder. The selectorder field holds the current tab key. Choosing a tab
 * writes that field, and setting the field activates the matching tab. After binding, the list is
 * hidden and the flexinfo panel shown whenever no rows are loaded.
 */
package kd.drp.saa.formplugin.bill.saleorder;

import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;

import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.container.Tab;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.MobileSearchTextChangeEvent;
import kd.bos.form.control.events.MobileSearchTextChangeListener;
import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;
import kd.bos.list.BillList;
import kd.bos.list.MobileSearch;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.query.fulltext.QMatches;
import kd.drp.bbc.formplugin.filter.saleorder.SaleOrderListFilter;
import kd.drp.mdr.formplugin.MdrFormMobPlugin;
import kd.drp.mdr.mobile.MobileControlUtils;

public class SalersOrderListPlugin extends MdrFormMobPlugin
		implements TabSelectListener, MobileSearchTextChangeListener {

	/**
	 * CustomerInfo writes this value into the parent view's pagesource field to route the user to
	 * this order list.
	 */
	public static final String ORDER = "order";

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		this.addTabSelectListener(this, "tabap");
		MobileSearch search = this.getControl("ordersearch");
		search.addMobileSearchTextChangeListener(this);
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		// Owner and customer are seeded from the parameters passed by the opening page.
		this.setValue("owner", this.getParameter("owner"));
		this.setValue("customer", this.getParameter("customer"));
		Object selectorder = this.getParameter("selectorder");
		// With no selectorder parameter, the field keeps its default, which the toString call
		// below then reads.
		if (selectorder != null) {
			this.setValue("selectorder", selectorder);
			Tab tab = this.getControl("tabap");
			tab.activeTab(selectorder.toString());
		}
		Object orderFilter = this.getValue("selectorder");
		BillList billlistap = this.getControl("billlistap");
		MobileControlUtils.BillListRefresh(billlistap, this.getOrderStatusFilter(orderFilter.toString()));
	}

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		// 改变控件状态，页面没有数据时显示空表info
		BillList billList = this.getControl("billlistap");
		int pageRow = billList.getCurrentListAllRowCollection().size();
		if (pageRow == 0) {
			this.setDisVisible("billlistap");
			this.setVisible("flexinfo");
		} else {
			this.setDisVisible("flexinfo");
			this.setVisible("billlistap");
		}

	}

	@Override
	public void click(MobileSearchTextChangeEvent e) {
		Control control = (Control) e.getSource();
		String key = control.getKey();
		// getOrderStatusFilter reads the search text from the ordersearch control itself, so only
		// the current tab is passed here.
		switch (key) {
		case "ordersearch":
			Object orderFilter = this.getValue("selectorder");
			BillList billlistap = this.getControl("billlistap");
			MobileControlUtils.BillListRefresh(billlistap, this.getOrderStatusFilter(orderFilter.toString()));
			break;
		}
	}

	@Override
	public void tabSelected(TabSelectEvent e) {
		Control control = (Control) e.getSource();
		String key = control.getKey();
		switch (key) {
		case "tabap":
			BillList billlistap = this.getControl("billlistap");
			// The list is refreshed with the new tab key before it is stored, so later refreshes
			// from other fields keep using this tab.
			MobileControlUtils.BillListRefresh(billlistap, this.getOrderStatusFilter(e.getTabKey()));
			this.setValue("selectorder", e.getTabKey());
			break;
		}
	}

	@Override
	public void propertyChanged(PropertyChangedArgs e) {
		String key = e.getProperty().getName();
		BillList billlistap = this.getControl("billlistap");
		Object orderFilter = this.getValue("selectorder");
		switch (key) {
			case "owner":
			case "customer":
			case "startdate":
			case "enddate":
				// Filter inputs other than the status reuse the tab stored in selectorder.
				MobileControlUtils.BillListRefresh(billlistap, this.getOrderStatusFilter(orderFilter.toString()));
				break;
			case "selectorder":
				// The new value comes from the change set, taking its first row.
				String value = e.getChangeSet()[0].getNewValue().toString();
				MobileControlUtils.BillListRefresh(billlistap, this.getOrderStatusFilter(value));
				Tab tab = this.getControl("tabap");
				// Keeps the visible tab in step when selectorder is set by code, as in
				// afterCreateNewData.
				tab.activeTab(value);
				break;
		}
	}

	/**
	 * Status keys map to conditions as follows: "all_order" adds none, "ll" maps to status "L",
	 * and any other key is upper-cased. For example, "ab" becomes orderstatus = "AB".
	 */
	private QFilter getOrderStatusFilter(String key) {
		Object owner = this.getOwnerF7PKValue();
		// The owner condition is added on every call, even when the owner value is null.
		QFilter filter = new QFilter("owner", "=", owner);
		Object customer = this.getCustomerF7PKValue();
		if (customer != null)
			filter.and("customer", "=", customer);
		filter.and(new SaleOrderListFilter(owner).getBillFilter());
		switch (key) {
			case "all_order":
				break;
			case "ll":
				filter.and("orderstatus", "=", "L");
				break;
			default:
				filter.and("orderstatus", "=", key.toUpperCase());
				break;
		}
		MobileSearch search = this.getControl("ordersearch");
		String searchText = search.getText();
		// Null, empty or whitespace-only text adds no condition; otherwise a full-text match runs
		// across bill number and customer name.
		if (searchText != null && !"".equals(searchText.trim())) {
			filter = filter.and(QMatches.ftlike(new String[] { searchText }, new String[] { "billno,customer.name" }));
		}
		Date startDate = (Date) this.getValue("startdate");
		if (startDate != null)
			filter.and("orderdate", ">=", startDate);
		Date endDate = (Date) this.getValue("enddate");
		// The end date is moved to 23:59:59 of the same day, so orders placed during that day
		// still match; for example, the 10th at 00:00 becomes the 10th at 23:59:59.
		if (endDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(endDate);
			cal.set(Calendar.HOUR_OF_DAY, 23); // 时
			cal.set(Calendar.MINUTE, 59); // 分
			cal.set(Calendar.SECOND, 59); // 秒
			endDate = cal.getTime();
			filter.and("orderdate", "<=", endDate);
		}
		return filter;
	}
}
