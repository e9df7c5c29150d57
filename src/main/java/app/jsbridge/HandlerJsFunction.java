package app.jsbridge;

/**
 * Calls native method fn of namespace ns with the arguments object args and returns its result; a
 * failed call goes to the fallback.
 */
public class HandlerJsFunction extends JsFunction {
    @Override
    public String getBody() {
        return "(ns,fn,args){var r=AndroidJsBridge.call(JSON.stringify({ns:ns,fn:fn,args:Array.prototype.slice.call(args)}));var o=r?JSON.parse(r):{ok:false};if(!o.ok){AndroidJsBridgeUtils.f(ns+\".\"+fn,o.error)}return o.result}";
    }

    @Override
    public String getName() {
        return "h";
    }
}
