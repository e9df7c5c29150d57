/*
 * Plain record of one bridge message, filled in and dispatched through the web view.
 */
package app.webview.bridge;

public class BridgeMessage {
    public String handlerName;
    public Object responseData;
    public Object callbackKey;
    public String data;
    public String type;
}
