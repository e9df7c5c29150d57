package com.edu.eduapp.wxapi;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.edu.eduapp.R;
import com.edu.eduapp.function.login.LoginActivity;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.core.main.auth.WechatApiClient;
import app.wechat.auth.WechatApi;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.CampusServer;

/**
 * WeChat sign-in on LoginActivity: WeChat answers the app's WXEntryActivity with the SDK's own message channel;
 * the code is exchanged at the stand-in WeChat open platform (api.weixin.qq.com routed to the stand-in server) and
 * the bound campus account signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wechatSignInContinuesOnTheLoginScreen() throws Exception {
        // the WeChat app on the device (not WeChat's signature: the SDK does not send it the request itself)
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Intent start = Session.start();
        CampusServer server = com.edu.eduapp.testing.Backend.connect();
        routeWechatTo(server);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, start).setup();
        LoginActivity login = c.get();
        if (login.findViewById(R.id.text_layout).getVisibility() == android.view.View.VISIBLE && !login.getPrivacyAgreed()) {
            login.findViewById(R.id.imgReadStatus).performClick();
        }
        tapWechatIcon(login);

        // the user declines in WeChat
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancel);
        assertEquals("授权失败：授权被取消", ShadowToast.getTextOfLatestToast());

        // 张晓明 agrees in WeChat: WeChat hands the app a one-time code
        JsonObject grant = new JsonObject();
        grant.addProperty("appid", "wx5e1a7c03d2b94f60");
        grant.addProperty("openId", "oP_zxm_wx_open_0001");
        okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "sns/authorize")
                .post(RequestBody.create(MediaType.parse("application/json"), grant.toString())).build()).execute();
        String code = JsonParser.parseString(r.body().string()).getAsJsonObject().get("code").getAsString();
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = code;
        ok.state = "wechat_edu_auth";
        answer(ok);
        Intent next = Session.waitForNextActivity(login);
        assertTrue(String.valueOf(next), Session.opensMain(next));

        // a share answer only closes the entry screen
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(answer(shared).isFinishing());
        // other answers (a mini program opened through CommonUtils) show their outcome
        com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Resp mini = new com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Resp();
        mini.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(mini);
        assertEquals(app.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
    }

    /** The WeChat icon among the other ways to sign in. */
    private static void tapWechatIcon(LoginActivity login) {
        android.view.ViewGroup ways = login.findViewById(R.id.other_login_way);
        for (int i = 0; i < ways.getChildCount(); i++) {
            android.widget.ImageView v = (android.widget.ImageView) ways.getChildAt(i);
            if (shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.edu_login_wx) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no WeChat sign-in");
    }

    /** What the WeChat app sends back: the response over the SDK's message channel to the app's WXEntryActivity. */
    private WXEntryActivity answer(BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = b;
        args.content = "weixin://sendresp?appid=wx5e1a7c03d2b94f60";
        args.token = "com.tencent.mm.openapi.token";
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        sent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, sent).setup().get();
        idleUntil(entry::isFinishing);
        return entry;
    }

    /** api.weixin.qq.com is the stand-in server here. */
    private static void routeWechatTo(CampusServer server) {
        HttpUrl base = HttpUrl.get(server.baseUrl());
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build()))
                .build();
        WechatApiClient.service = new Retrofit.Builder().client(client).baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(WechatApi.class);
    }
}
