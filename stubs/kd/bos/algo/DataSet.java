/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

/** Runs as one SQL query over the entity's selected fields, grouped and ordered as asked. */
public class DataSet implements Iterable<Row> {
    private final List<Object> params = new ArrayList<>();
    private final String from;
    private String groupBy;
    private String orderBy;
    private final List<String> aggregates = new ArrayList<>();

    public DataSet(String entity, String fields, QFilter[] filters) {
        from = "(" + DB.sql(fields, entity, filters, params) + ") t";
    }

    public DataSet orderBy(String[] fields) {
        orderBy = String.join(",", fields);
        return this;
    }

    public DataSet groupBy(String[] fields) {
        groupBy = String.join(",", fields);
        return this;
    }

    public DataSet count(String alias) {
        aggregates.add("count(*) as " + alias);
        return this;
    }

    public DataSet sum(String field, String alias) {
        aggregates.add("sum(" + field + ") as " + alias);
        return this;
    }

    public DataSet finish() {
        return this;
    }

    @Override
    public Iterator<Row> iterator() {
        String fields = groupBy == null ? "*" : groupBy + (aggregates.isEmpty() ? "" : "," + String.join(",", aggregates));
        String sql = "select " + fields + " from " + from + (groupBy == null ? "" : " group by " + groupBy) + (orderBy == null ? "" : " order by " + orderBy);
        List<Row> rows = new ArrayList<>();
        for (Map<String, Object> row : DB.query(sql, params))
            rows.add(new Row(row));
        return rows.iterator();
    }

    /**
     * Releases nothing in this stub, whereas the platform's DataSet frees its query resources on
     * close.
     */
    public void close() {
    }
}
