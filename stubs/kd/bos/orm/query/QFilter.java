/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> nest = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nest.add(new Object[]{"and", filter});
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        nest.add(new Object[]{"or", filter});
        return this;
    }

    public QFilter or(String property, String cp, Object value) {
        return or(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** The SQL condition; its values are appended to params. */
    public String toSql(List<Object> params) {
        String sql;
        // ftlike is turned here into a plain substring like on each comma-separated property,
        // joined by or, rather than into a full-text index match.
        if (cp.equals("ftlike")) {
            List<String> likes = new ArrayList<>();
            for (String p : property.split(",")) {
                likes.add(column(p) + " like ?");
                params.add("%" + value + "%");
            }
            sql = String.join(" or ", likes);
        } else if (cp.equals("is null")) {
            sql = column(property) + " is null";
        } else if (cp.equals("in")) {
            Collection<?> values = (Collection<?>) value;
            List<String> marks = new ArrayList<>();
            for (Object v : values) {
                marks.add("?");
                params.add(v);
            }
            sql = values.isEmpty() ? "1=0" : column(property) + " in (" + String.join(",", marks) + ")";
        } else {
            sql = column(property) + " " + cp + " ?";
            params.add(value instanceof Date ? new java.sql.Timestamp(((Date) value).getTime()) : value instanceof Character ? value.toString() : value);
        }
        for (Object[] n : nest)
            sql = "(" + sql + ") " + n[0] + " (" + ((QFilter) n[1]).toSql(params) + ")";
        return sql;
    }

    private static String column(String property) {
        return "\"" + property.trim().replaceAll("\\.id$", "") + "\"";
    }
}
