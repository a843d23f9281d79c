/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Map;

public class Row {
    private final Map<String, Object> values;

    Row(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String field) {
        Object v = values.get(field);
        return v == null ? null : v.toString();
    }

    public BigDecimal getBigDecimal(String field) {
        Object v = values.get(field);
        return v == null ? null : new BigDecimal(v.toString());
    }
}
