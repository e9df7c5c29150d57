package app.jsbridge;

import app.json.model.BaseEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Metadata about a Java method that can be called from JavaScript.
 */
public class JsMethodInfo {

    public List<Integer> paramIndexes = new ArrayList<>();

    public boolean isStatic;

    public BaseEntity target;

    /** Reflected {@link Method} object. */
    public Method method;

    /** Method name used to build the callback reference. */
    public String name;

    /**
     * Builds the JavaScript callback function reference.
     *
     * @return e.g. {@code "axSdkPay.FunctionNameCallback"}
     */
    public String getCallbackName() {
        // The namespace is always "axSdkPay"; e.g. name "pay" gives "axSdkPay.payCallback", and a
        // null name gives "axSdkPay.nullCallback".
        return String.format("%s.%sCallback", "axSdkPay", name);
    }
}
