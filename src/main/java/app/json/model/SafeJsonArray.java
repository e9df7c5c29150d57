/*
 * JSONArray whose overridden getters never throw: each goes through opt, so a missing index or a
 * wrong type gives a default (false, NaN, 0 or null) instead of a JSONException.
 */
package app.json.model;

import org.json.JSONArray;

public class SafeJsonArray extends JSONArray {

    public void addNull() {
        super.put(null);
    }

    @Override
    public Object get(int index) {
        return super.opt(index);
    }

    // 不走异常的方法
    @Override
    public boolean getBoolean(int index) {
        return optBoolean(index);
    }

    // 不走异常的方法
    @Override
    public double getDouble(int index) {
        return optDouble(index);
    }

    // 不走异常的方法
    @Override
    public int getInt(int index) {
        return optInt(index);
    }

    // 不走异常的方法
    @Override
    public long getLong(int index) {
        return optLong(index);
    }

    @Override
    public String getString(int index) {
        // A missing index gives null; a non-string value such as 5 comes back as "5" through
        // toString.
        Object object = this.opt(index);
        if (object == null
                || object instanceof String) {
            return (String) object;
        } else {
            return object.toString();
        }
    }

    @Override
    public boolean isNull(int index) {
        // Only a Java null or an out-of-range index counts as null here, so a JSONObject.NULL
        // entry reports false.
        Object object = this.opt(index);
        return object == null;
    }
}
