/*
 * Builds the owner filter on mdr_customer and, narrowed to a set of regions, uses it to collect
 * the ids of the owner's customers there. The cart template's customer F7 uses the same owner
 * filter.
 */
package kd.drp.mdr.common.util;

import java.util.HashSet;
import java.util.Set;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class CustomerUtil {

	/** The owner's customers in the regions. */
	public static Set<Object> queryCustomerByRegion(Object owner, Set<Object> regionIds) {
		QFilter filter = getAuthSubsIdsQFilter(owner).and("region", "in", regionIds);
		return new HashSet<>(UserUtil.ids(QueryServiceHelper.query("mdr_customer", "id", filter.toArray()), "id"));
	}

	/** The owner's customers. */
	public static QFilter getAuthSubsIdsQFilter(Object owner) {
		// A new filter each call, so the region condition that queryCustomerByRegion adds to it
		// does not carry over to other callers.
		return new QFilter("owner", "=", owner);
	}
}
