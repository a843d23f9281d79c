package kd.drp.mdr.common.util;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class CustomerUtil {

	/** The owner's customers in the regions. */
	public static Set<Object> queryCustomerByRegion(Object owner, Set<Object> regionIds) {
		QFilter filter = getAuthSubsIdsQFilter(owner).and("region", "in", regionIds);
		Set<Object> ids = new HashSet<>();
		for (DynamicObject customer : QueryServiceHelper.query("mdr_customer", "id", filter.toArray()))
			ids.add(customer.get("id"));
		return ids;
	}

	/** The owner's customers. */
	public static QFilter getAuthSubsIdsQFilter(Object owner) {
		return new QFilter("owner", "=", owner);
	}
}
