package app.jsbridge;

/**
 * Reads (one argument) or writes (two) a value of the page's local storage.
 */
public class StorageJsFunction extends JsFunction {
    @Override
    public String getBody() {
        return "(k,v){if(v===undefined){return window.localStorage.getItem(k)}window.localStorage.setItem(k,v)}";
    }

    @Override
    public String getName() {
        return "s";
    }
}
