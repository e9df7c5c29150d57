/*
 * Bridge handler that ignores its input and replies with status 0 and a result holding checkStatus
 * 0 and a fixed message. Status 4 is sent if building the reply throws.
 */
package app.webview;

import com.edu.cas.webApi.WVJBWebView;
import com.google.gson.JsonObject;

/**
 * 安全检查
 */
public class SecurityCheckHandler implements WVJBWebView.MessageHandler {

    public SecurityCheckHandler(BridgeHelper bridge) {
    }

    @Override
    public void handle(Object data, WVJBWebView.Responder responder) {
        try {
            JsonObject result = new JsonObject();
            result.addProperty("checkStatus", 0);
            result.addProperty("checkMsg", "安全");
            responder.respond(BridgeHelper.buildResponse("安全认证访问成功", 0, result));
        } catch (Exception e) {
            responder.respond(BridgeHelper.buildResponse("数据异常", 4, null));
        }
    }
}
