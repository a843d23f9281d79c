/*
 * Finds the customers linked to a salesperson under an owner. It reads the customer column of the
 * mdr_customer_saler rows that match both into a set, which drops duplicates and keeps no order.
 */
package kd.drp.mdr.common.util;

import java.util.HashSet;
import java.util.Set;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class CustomerSalerUtil {

	/** The customers linked to the salesperson under the owner. */
	public static Set<Object> queryCustomerPKBySaler(Object owner, Object saler) {
		QFilter filter = new QFilter("owner", "=", owner).and("saler", "=", saler);
		return new HashSet<>(UserUtil.ids(QueryServiceHelper.query("mdr_customer_saler", "customer", filter.toArray()), "customer"));
	}
}
