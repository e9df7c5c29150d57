package app.jsbridge;

/**
 * Puts text on the clipboard through the app.
 */
public class ClipboardJsFunction extends JsFunction {
    @Override
    public String getBody() {
        return "(t){AndroidJsBridge.copy(String(t))}";
    }

    @Override
    public String getName() {
        return "c";
    }
}
