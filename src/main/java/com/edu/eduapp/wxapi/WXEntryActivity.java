/*
 * Receives the results that the WeChat SDK sends back to the app after a login or share request,
 * and turns them into a login callback, a toast or an EventBus event. Both onCreate and
 * onNewIntent pass the launching intent to the SDK's handleIntent, which calls onReq or onResp on
 * this activity. For a login, the temporary code is exchanged for an access token over the
 * network. fetchUserInfo then requests the user profile, and a WechatLoginCallback handles the
 * result. Login failures go to the static WechatLogin.callback when one is set, and the activity
 * finishes itself once a response has been handled.
 */
package com.edu.eduapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.eduapp.R;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.bundle.Helpers;
import app.pay.login.WechatLogin;
import app.pay.wx.ConfigStore;
import app.report.dialog.ThemeUtils;
import app.util3.CommonUtils;
import app.core.main.auth.WechatApiClient;
import app.wechat.auth.WechatAccessToken;
import app.core.main.auth.WechatResponse;
import app.wechat.auth.WechatLoginCallback;
import app.event.WxResponseHolder;
import app.network.BaseCallback;
import app.network.ResponseTransformer;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Built in onCreate from the configured app id; it stays null when that id is empty, because
     * onCreate then finishes early.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        String wxAppId = CommonUtils.getUserConfigString(this, "wxAppId");

        // Without an app id the SDK object cannot be built, so the activity closes at once.
        if (TextUtils.isEmpty(wxAppId)) {
            finish();
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);
        // An exception from handleIntent is only logged here.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent runs when a running instance receives a new intent; setIntent makes later
        // getIntent() calls return that intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Type 1 is handled as login and type 2 as share; both finish and return, so the generic
        // handling further down only sees other types.
        if (resp.getType() == 1) {
            // 登录回调
            switch(resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 授权成功
                    String code = ((SendAuth.Resp) resp).code; // 临时票据

                    // The token exchange uses the login app id and secret from ConfigStore, read
                    // under different keys from the wxAppId used in onCreate.
                    String appId = ConfigStore.getString("login_wx_id");
                    String appSecret = ConfigStore.getString("login_wx_secret");
                    // The code is exchanged with grant type "authorization_code"; the result
                    // passes through ResponseTransformer before it reaches the BaseCallback.
                    WechatApiClient.getService().getAccessToken(appId, appSecret, code, "authorization_code")
                        .compose(new ResponseTransformer())
                        .subscribe(new BaseCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                WechatAccessToken accessToken = (WechatAccessToken) response;
                                // errcode 0 means the token came back; its openid and access token
                                // then drive the profile request, and any other code reports false
                                // with the server's errmsg and null data.
                                if (accessToken.getErrcode() == 0)
                                    WXEntryActivity.fetchUserInfo(
                                            WXEntryActivity.this,
                                            accessToken.getOpenid(),
                                            accessToken.getAccess_token()
                                    );
                                else if (WechatLogin.callback != null)
                                    WechatLogin.callback.invoke(false, Helpers.newStringBuilderOf("获取用户信息失败: ")
                                        .append(accessToken.getErrmsg()).toString(),
                                        null
                                    );
                            }
                            @Override
                            public void onFail(String message) {
                                // Network or transformer failures are reported the same way, with
                                // the failure message appended.
                                if (WechatLogin.callback != null)
                                    WechatLogin.callback.invoke(false, "获取用户信息失败: " + message, null);
                            }
                        });

                    // The finish() after this switch does not wait for the token request's
                    // callbacks, unless subscribe delivers them before it returns.
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 授权被取消
                    if (WechatLogin.callback != null)
                        WechatLogin.callback.invoke(false, "授权被取消", null);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // 授权被拒绝
                    if (WechatLogin.callback != null)
                        WechatLogin.callback.invoke(false, "授权被拒绝", null);
                    break;
                // Any other error code passes the SDK's errStr through unchanged.
                default:
                    if (WechatLogin.callback != null)
                        WechatLogin.callback.invoke(false, resp.errStr, null);
                    break;
            }
            finish();
            return;
        } else if (resp.getType() == 2) {
            // 分享回调
            finish();
            return;
        }

        try {
            Gson gson = new Gson();
            String jsonResp = gson.toJson(resp);
            WechatResponse myResp = gson.fromJson(jsonResp, WechatResponse.class);
            if (myResp == null) {
                throw new NullPointerException();
            }
            // the parsed response never carries an action value
            String action = null;

            if ("cancel".equals(action)) {
                Toaster.show("操作取消");
                finish();
                return;
            }

        } catch (Exception e) {
            String errMsg = e.getMessage();
        }

        // For responses that are neither login nor share, known error codes show a string-resource
        // toast and unknown codes show errStr.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, getString(R.string.errcode_deny), Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, getString(R.string.errcode_cancel), Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(this, getString(R.string.errcode_unsupported), Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only a successful type-18 response is forwarded, wrapped in a WxResponseHolder
                // on the default EventBus; successful responses of other types are not passed on.
                if (resp.getType() == 18) {
                    EventBus.getDefault().post(new WxResponseHolder(resp));
                }
                break;
            default:
                Toaster.show(resp.errStr);
                break;
        }

        finish();
    }

    /**
     * getUserInfo takes the token first and the openid second, the reverse of this method's
     * parameters; the result goes to a WechatLoginCallback bound to the given activity.
     */
    public static void fetchUserInfo(WXEntryActivity activity, String openid, String access_token) {
        Helpers.applyTransformer(WechatApiClient.getService().getUserInfo(access_token, openid))
            .subscribe(new WechatLoginCallback(activity));
    }
}
