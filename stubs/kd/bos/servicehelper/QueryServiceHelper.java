/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.servicehelper;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (Map<String, Object> row : DB.select(fields, entity, filters, ""))
            rows.add(new DynamicObject(row));
        return rows;
    }

    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entity, fields, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
