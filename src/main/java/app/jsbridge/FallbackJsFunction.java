package app.jsbridge;

/**
 * Reports a native call that failed or does not exist.
 */
public class FallbackJsFunction extends JsFunction {
    @Override
    public String getBody() {
        return "(n,e){console.error(\"AndroidJsBridge: \"+n+\" failed: \"+e)}";
    }

    @Override
    public String getName() {
        return "f";
    }
}
