/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.orm.query.fulltext;

import kd.bos.orm.query.QFilter;

public class QMatches {
    /** Any value contained in any property; a field entry may name several, comma-separated. */
    public static QFilter ftlike(String[] values, String[] fields) {
        QFilter filter = null;
        for (String field : fields)
            for (String value : values)
                filter = filter == null ? new QFilter(field, "ftlike", value) : filter.or(new QFilter(field, "ftlike", value));
        return filter;
    }
}
