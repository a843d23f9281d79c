/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.dataentity.entity;

import java.util.Map;

public class DynamicObject {
    private final Map<String, Object> values;

    public DynamicObject(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
