/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.orm;

import kd.bos.algo.DataSet;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class ORM {
    public static ORM create() {
        return new ORM();
    }

    public int count(String algoKey, String entity, QFilter[] filters) {
        return ((Number) DB.select("count(*) c", entity, filters, "").get(0).get("c")).intValue();
    }

    public DataSet queryDataSet(String algoKey, String entity, String fields, QFilter[] filters) {
        return new DataSet(entity, fields, filters);
    }
}
