/*
 * Runs a mobile shopping cart page whose owner and customer come in as the custom params ownerid
 * and customerid. Each refresh filters the cart list billlistap on owner, customer and cart kind,
 * then recomputes the amount and count labels. Owner and customer changes trigger that refresh, as
 * does closing bbc_saleorder_mob when it was opened with a close callback. The customer F7 is
 * narrowed to the owner's customers, and the gotoorder button hands off to the subclass's
 * goToOrder.
 */
package kd.drp.mdr.mobile.formplugin;

import java.math.BigDecimal;
import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.control.Control;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.drp.mdr.common.f7.F7Utils;
import kd.drp.mdr.common.util.CustomerUtil;
import kd.drp.mdr.formplugin.MdrFormMobPlugin;
import kd.drp.mdr.mobile.MobileControlUtils;

/**
 * Mobile shopping cart of an owner and a customer, with its amount and count of orderable rows.
 */
public abstract class MdrShoppingCartMobTemplate extends MdrFormMobPlugin implements BeforeF7SelectListener {

	/**
	 * Called on the gotoorder button; the subclass decides how an order is made from the cart.
	 */
	protected abstract void goToOrder();

	/** The cart kind listed: 0 by default. */
	protected int getIsPurchasing() {
		return 0;
	}

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		this.addClickListeners("gotoorder");
		// The plug-in is its own F7 listener, so beforeF7Select below runs for the customer field.
		this.addF7Listener(this, "customer");
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		// Both fields are set from the params before the first refresh, which reads them back.
		this.setOwnerF7Value(this.getParameter("ownerid"));
		this.setCustomerF7Value(this.getParameter("customerid"));
		this.refreshCart();
	}

	protected QFilter getShoppingCartFilter(Object owner, Object customer) {
		// Shared by the list refresh and the totals, so both see the same rows apart from the
		// extra conditions the totals add.
		return new QFilter("owner", "=", owner).and("customer", "=", customer).and("ispurchasing", "=", this.getIsPurchasing());
	}

	/** Shows and returns the sum of qty x price, and shows the count, of the orderable rows. */
	protected BigDecimal orderAmountAndTotalCount(Object owner) {
		QFilter filter = this.getShoppingCartFilter(owner, this.getCustomerF7PKValue());
		// Only rows with a positive qty and an enabled item count. For example, qty 2 at 1.50 and
		// qty 1 at 0.25 give an amount of 3.25 and a count of 2, and a qty 0 row adds to neither.
		filter.and("qty", ">", 0).and("item.enable", "=", "1");
		BigDecimal amount = BigDecimal.ZERO;
		int count = 0;
		for (DynamicObject cart : QueryServiceHelper.query("mdr_shopping_cart", "qty,price", filter.toArray())) {
			amount = amount.add(((BigDecimal) cart.get("qty")).multiply((BigDecimal) cart.get("price")));
			count++;
		}
		// The labels are written even when no row matches, showing 0 and 0.
		MobileControlUtils.LabelSetValue(this.getControl("amount"), amount.toString());
		MobileControlUtils.LabelSetValue(this.getControl("totalcount"), String.valueOf(count));
		return amount;
	}

	@Override
	public void propertyChanged(PropertyChangedArgs e) {
		// Other property names are ignored.
		switch (e.getProperty().getName()) {
		case "owner":
			this.refreshCart();
			break;
		case "customer":
			this.customerPropertyChange(e);
			break;
		}
	}

	/**
	 * Hook for subclasses that must do more when the customer changes; by default it only
	 * refreshes.
	 */
	protected void customerPropertyChange(PropertyChangedArgs e) {
		this.refreshCart();
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		if ("gotoorder".equals(((Control) evt.getSource()).getKey()))
			this.goToOrder();
	}

	@Override
	public void closedCallBack(ClosedCallBackEvent e) {
		// The action id is the opened form's id, as ShowPageUtils sets it for models with
		// callBack.
		if ("bbc_saleorder_mob".equals(e.getActionId()))
			this.refreshCart();
	}

	@Override
	public void beforeF7Select(BeforeF7SelectEvent e) {
		// Only the customer F7 is narrowed, to the owner in the form at selection time, so an
		// owner change applies at the next selection.
		if ("customer".equals(e.getProperty().getName()))
			F7Utils.addF7Filter(e, CustomerUtil.getAuthSubsIdsQFilter(this.getOwnerF7PKValue()));
	}

	private void refreshCart() {
		Object owner = this.getOwnerF7PKValue();
		// The list's filters are replaced rather than added to, so old owner or customer
		// conditions drop out.
		MobileControlUtils.BillListRefresh(this.getControl("billlistap"), this.getShoppingCartFilter(owner, this.getCustomerF7PKValue()));
		this.orderAmountAndTotalCount(owner);
	}
}
