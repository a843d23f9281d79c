/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.servicehelper.user;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class UserServiceHelper {
    private static Long currentUserId;

    /** The session's user: set by the console client, or by a test. */
    public static void setCurrentUserId(Long userId) {
        currentUserId = userId;
    }

    public static Long getCurrentUserId() {
        return currentUserId;
    }

    public static Map<String, Object> getUserInfoByID(Long userId) {
        List<Map<String, Object>> rows = DB.select("*", "bos_user", new QFilter("id", "=", userId).toArray(), "");
        return rows.isEmpty() ? Collections.emptyMap() : rows.get(0);
    }
}
