/*
 * JSONObject whose reads and writes never raise JSONException: get and the typed getters go
 * through opt, so an absent key or a mismatched type returns null, false, NaN or 0, and putSafe
 * swallows errors on write.
 */
package app.json.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject extends JSONObject {

    /**
     * Logs and drops the JSONException that put raises, for example for a non-finite double, and
     * leaves the object unchanged.
     */
    public final void putSafe(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object get(String name) {
        return opt(name);
    }

    // 不走异常的方法
    @Override
    public boolean getBoolean(String name) {
        return optBoolean(name);
    }

    // 不走异常的方法
    @Override
    public double getDouble(String name) {
        return optDouble(name);
    }

    // 不走异常的方法
    @Override
    public int getInt(String name) {
        return optInt(name);
    }

    // 不走异常的方法
    @Override
    public long getLong(String name) {
        return optLong(name);
    }

    @Override
    public String getString(String name) {
        // An absent key gives null; numbers and other values come back through toString.
        Object object = this.opt(name);
        if (object == null
                || object instanceof String) {
            return (String) object;
        } else {
            return object.toString();
        }
    }

    @Override
    public boolean isNull(String name) {
        return super.isNull(name);
    }
}
