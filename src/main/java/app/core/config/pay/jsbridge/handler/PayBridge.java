package app.core.config.pay.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytalor.paysdk.AXFPay;
import com.sytalor.paysdk.PayRequest;
import com.sytalor.paysdk.Platform;
import com.sytalor.paysdk.platform.alipay.AliPayParameter;
import com.sytalor.paysdk.platform.unionpay.UnionPayParameter;
import com.sytalor.paysdk.platform.wechatpay.WechatPayParameter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.sdk.WebView;

import app.json.model.BaseEntity;

/**
 * What a payment page can call through the "axSdkPay" page object: whether a pay app is
 * installed, and starting a payment with the order the page got from its server. The outcome
 * arrives through the pay SDK's result callback, not as the return value.
 */
public class PayBridge extends BaseEntity {

    private WebView webView;

    /** The web view whose page calls this bridge; its activity starts the payments. */
    public void attach(WebView webView) {
        this.webView = webView;
    }

    private Activity activity() {
        Context context = webView == null ? null : webView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** platform: WechatPay, AliPay or UnionPay. */
    public boolean isPlatformInstalled(String platform) {
        return AXFPay.getInstance().isPlatformInstalled(Platform.valueOf(platform));
    }

    /**
     * Starts a payment. order is the AliPay order string, the UnionPay transaction number, or for
     * WechatPay the JSON of the pay request (appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign). Returns false when it could not be started.
     */
    public boolean pay(String platform, String order) {
        Activity activity = activity();
        if (activity == null || order == null) {
            return false;
        }
        Platform target = Platform.valueOf(platform);
        PayRequest.Builder builder = new PayRequest.Builder(activity, target);
        switch (target) {
            case AliPay:
                builder.payParameter(new AliPayParameter(order));
                break;
            case UnionPay:
                builder.payParameter(new UnionPayParameter(order));
                break;
            case WechatPay:
                JsonObject json = JsonParser.parseString(order).getAsJsonObject();
                PayReq req = new PayReq();
                req.appId = json.get("appid").getAsString();
                req.partnerId = json.get("partnerid").getAsString();
                req.prepayId = json.get("prepayid").getAsString();
                req.packageValue = json.get("package").getAsString();
                req.nonceStr = json.get("noncestr").getAsString();
                req.timeStamp = json.get("timestamp").getAsString();
                req.sign = json.get("sign").getAsString();
                builder.payParameter(new WechatPayParameter(req));
                break;
            default:
                return false;
        }
        activity.runOnUiThread(() -> AXFPay.getInstance().pay(builder.build()));
        return true;
    }
}
