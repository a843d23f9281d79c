package kd.drp.bbc.formplugin.filter.saleorder;

import kd.bos.orm.query.QFilter;
import kd.drp.mdr.common.util.CustomerSalerUtil;
import kd.drp.mdr.common.util.UserUtil;

/**
 * The sales orders the current user may see under an owner: a salesperson of the owner sees only
 * the orders of the customers linked to them, any other user the owner's orders.
 */
public class SaleOrderListFilter {
	private final Object owner;

	public SaleOrderListFilter(Object owner) {
		this.owner = owner;
	}

	public QFilter getBillFilter() {
		if (UserUtil.isSaler(owner))
			return new QFilter("customer", "in", CustomerSalerUtil.queryCustomerPKBySaler(owner, UserUtil.getUserID()));
		return new QFilter("owner", "=", owner);
	}
}
