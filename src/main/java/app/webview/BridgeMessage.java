/*
 * One bridge message: its payload, callback and response ids, handler name and response data.
 */
package app.webview;

public class BridgeMessage {

    public Object payload;
    public String callbackId;
    public String responseId;
    public String handlerName;
    public Object responseData;
}
