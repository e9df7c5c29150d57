package app.webview.bridge;

import com.edu.eduapp.base.webview.WebViewApi;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Share-menu listener of apiShare: the id of the tapped target goes to onShareMenuClick together
 * with the page's share data and share type.
 */
public final class ShareResultAdapter implements Function1<Integer, Unit> {
    public final WebViewApi api;
    public final JsonObject data;
    public final int shareType;

    public ShareResultAdapter(WebViewApi api, JsonObject data, int shareType) {
        this.api = api;
        this.data = data;
        this.shareType = shareType;
    }

    @Override
    public Unit invoke(Integer choice) {
        api.onShareMenuClick(data, shareType, choice);
        return Unit.INSTANCE;
    }
}
