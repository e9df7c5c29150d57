package app.jsbridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.config.pay.jsbridge.handler.PayBridge;
import app.json.model.BaseEntity;

/**
 * Makes the handlers of a web view (the pay bridge) callable from the page: each handler's public
 * methods become functions of a page object named after its namespace ("axSdkPay"), built by
 * JsInjector (methods taking and returning only text, numbers and booleans), and a call goes
 * through the "AndroidJsBridge" interface object to the method, by reflection. Arguments arrive as JSON and are converted to the parameter types; the result
 * returns as JSON ({"ok": true, "result": ...} or {"ok": false, "error": ...}).
 */
public class BridgeHost extends BridgeBase {

    public static final String NAMESPACE = "axSdkPay";
    public static final String INTERFACE_NAME = "AndroidJsBridge";

    /** The script injected into each page, built once by JsInjector. */
    public String injectedScript;
    /** Namespace to its handlers, each with the handlers it answers for. */
    public final Map<String, Map<BaseEntity, List<BaseEntity>>> namespaceEntities = new LinkedHashMap<>();
    /** The same map under the name the pay bridge uses. */
    public final Map<String, Map<BaseEntity, List<BaseEntity>>> jsObjects = namespaceEntities;
    /** Each handler's methods callable from the page. */
    public final Map<BaseEntity, List<JsMethodInfo>> handlerCallbacks = new LinkedHashMap<>();
    /** The interface object added to the web view; null once the bridge is disposed. */
    public Object callback;
    public WebViewState webViewState;
    private final Gson gson = new Gson();

    public BridgeHost(WebViewState state) {
        webViewState = state;
        Map<BaseEntity, List<BaseEntity>> entities = new LinkedHashMap<>();
        if (state.handlers != null) {
            for (BaseEntity handler : state.handlers) {
                if (handler instanceof PayBridge) {
                    ((PayBridge) handler).attach(state.webView);
                }
                List<BaseEntity> answered = new ArrayList<>();
                answered.add(handler);
                entities.put(handler, answered);
            }
        }
        namespaceEntities.put(NAMESPACE, entities);
        callback = new JsInterface();
        if (state.webView != null) {
            state.webView.addJavascriptInterface(callback, INTERFACE_NAME);
        }
    }

    /**
     * The page functions of entity's public methods, as "name:function(){...}," entries, and notes
     * the methods for calls. namespace is added to names once it is built.
     */
    public String buildNamespaceMethods(String namespace, BaseEntity entity, ArrayList<String> names) {
        StringBuilder builder = new StringBuilder();
        List<JsMethodInfo> methods = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Method method : entity.getClass().getMethods()) {
            Class<?> owner = method.getDeclaringClass();
            if (owner == Object.class || owner == BaseEntity.class || seen.contains(method.getName())
                    || !plain(method.getReturnType())) {
                continue;
            }
            boolean plainParameters = true;
            for (Class<?> type : method.getParameterTypes()) {
                plainParameters &= plain(type) && type != void.class;
            }
            if (!plainParameters) {
                continue;
            }
            seen.add(method.getName());
            JsMethodInfo info = new JsMethodInfo();
            info.name = method.getName();
            info.method = method;
            info.target = entity;
            info.isStatic = Modifier.isStatic(method.getModifiers());
            for (int i = 0; i < method.getParameterTypes().length; i++) {
                info.paramIndexes.add(i);
            }
            methods.add(info);
            builder.append(info.name).append(":function(){return AndroidJsBridgeUtils.h('")
                    .append(namespace).append("','").append(info.name).append("',arguments)},");
        }
        handlerCallbacks.put(entity, methods);
        names.add(namespace);
        return builder.toString();
    }

    /** Only methods taking and returning text, numbers and booleans are offered to the page. */
    private static boolean plain(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class;
    }

    /** Runs script in the page, on the web view's thread. */
    public void evaluateScript(String script) {
        WebViewState state = webViewState;
        if (state == null || state.webView == null || script == null) {
            return;
        }
        WebView webView = state.webView;
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    public void runJs(String script) {
        evaluateScript(script);
    }

    private JsMethodInfo find(String namespace, String name) {
        Map<BaseEntity, List<BaseEntity>> entities = namespaceEntities.get(namespace);
        if (entities == null) {
            return null;
        }
        for (BaseEntity entity : entities.keySet()) {
            List<JsMethodInfo> methods = handlerCallbacks.get(entity);
            if (methods != null) {
                for (JsMethodInfo info : methods) {
                    if (info.name.equals(name)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    private String invoke(String callJson) {
        JsonObject answer = new JsonObject();
        try {
            JsonObject call = JsonParser.parseString(callJson).getAsJsonObject();
            String namespace = call.get("ns").getAsString();
            String name = call.get("fn").getAsString();
            JsMethodInfo info = callback == null ? null : find(namespace, name);
            if (info == null) {
                answer.addProperty("ok", false);
                answer.addProperty("error", "no method " + namespace + "." + name);
                return answer.toString();
            }
            Class<?>[] types = info.method.getParameterTypes();
            JsonArray args = call.has("args") ? call.getAsJsonArray("args") : new JsonArray();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                JsonElement arg = i < args.size() ? args.get(i) : null;
                if (arg == null || arg.isJsonNull()) {
                    values[i] = types[i] == boolean.class ? Boolean.FALSE
                            : types[i].isPrimitive() ? gson.fromJson("0", types[i]) : null;
                } else if (types[i] == String.class) {
                    values[i] = arg.isJsonPrimitive() ? arg.getAsString() : arg.toString();
                } else {
                    values[i] = gson.fromJson(arg, types[i]);
                }
            }
            Object result = info.method.invoke(info.isStatic ? null : info.target, values);
            answer.addProperty("ok", true);
            answer.add("result", gson.toJsonTree(result));
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            answer.addProperty("ok", false);
            answer.addProperty("error", String.valueOf(cause.getMessage()));
        }
        return answer.toString();
    }

    /** What the page reaches as window.AndroidJsBridge. */
    public final class JsInterface {
        @JavascriptInterface
        public String call(String callJson) {
            return invoke(callJson);
        }

        @JavascriptInterface
        public void copy(String text) {
            WebViewState state = webViewState;
            if (state == null || state.webView == null) {
                return;
            }
            Context context = state.webView.getContext();
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null) {
                manager.setPrimaryClip(ClipData.newPlainText("text", text));
            }
        }
    }
}
