package kd.drp.mdr.common.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;

/**
 * The current user's owners (channels), from the links in mdr_owner_user, and the regions
 * assigned to the user under an owner.
 */
public class UserUtil {

	public static Object getUserID() {
		return UserServiceHelper.getCurrentUserId();
	}

	public static List<Object> getOwnerIDs() {
		return getOwnerIDs(getUserID());
	}

	/** The owner marked default, else the first linked, else 0. */
	public static Long getDefaultOwnerID() {
		List<Object> ownerIds = getOwnerIDs();
		return ownerIds.isEmpty() ? 0L : (Long) ownerIds.get(0);
	}

	/** The mdr_customer rows of the user's owners, the default one first. */
	public static List<DynamicObject> getOwners(Object userId) {
		List<Object> ownerIds = getOwnerIDs(userId);
		List<DynamicObject> owners = QueryServiceHelper.query("mdr_customer", "id,number,name,isinnerorg", new QFilter("id", "in", ownerIds).toArray());
		owners.sort(Comparator.comparing(owner -> ownerIds.indexOf(owner.get("id"))));
		return owners;
	}

	public static boolean isSaler(Object owner) {
		QFilter filter = new QFilter("owner", "=", owner).and("userid", "=", getUserID()).and("issaler", "=", true);
		return QueryServiceHelper.queryOne("mdr_owner_user", "owner", filter.toArray()) != null;
	}

	/** The user's regions under the owner, with all their sub-regions. */
	public static Set<Object> queryUserRegionsWithAllSubs(Object owner) {
		QFilter filter = new QFilter("owner", "=", owner).and("userid", "=", getUserID());
		Set<Object> regionIds = new HashSet<>();
		List<Object> found = ids(QueryServiceHelper.query("mdr_user_region", "region", filter.toArray()), "region");
		while (regionIds.addAll(found))
			found = ids(QueryServiceHelper.query("mdr_region", "id", new QFilter("parent", "in", found).toArray()), "id");
		return regionIds;
	}

	/** Owners linked to the user, the default one first. */
	private static List<Object> getOwnerIDs(Object userId) {
		DynamicObjectCollection links = QueryServiceHelper.query("mdr_owner_user", "owner,isdefault", new QFilter("userid", "=", userId).toArray());
		links.sort(Comparator.comparing(link -> !link.getBoolean("isdefault")));
		return ids(links, "owner");
	}

	/** One field of each row, in row order. */
	static List<Object> ids(List<DynamicObject> rows, String field) {
		List<Object> ids = new ArrayList<>();
		for (DynamicObject row : rows)
			ids.add(row.get(field));
		return ids;
	}
}
