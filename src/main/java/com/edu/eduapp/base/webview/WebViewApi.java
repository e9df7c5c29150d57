/*
 * Connects JavaScript calls from pages shown in a WVJBWebView to native features of the app. Each
 * registered handler name parses the page's JSON argument, then runs a dialog, an activity, a
 * preference read, a network request or a helper, and answers through that call's ResponseCallback
 * with the envelope built by buildResponse. Handlers are installed only by registerHandlers.
 * checkAppKey calls it directly for pages on the portal host, and checkDomainAuth calls it once an
 * authorization list allows the page's domain. configureWebView sets up the view separately from
 * that path. The Unit-returning methods shape answers for results that arrive later, and they
 * return null where Unit is expected.
 */
package com.edu.eduapp.base.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.location.AMapLocation;
import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.dialog.TipsTitleDialog;
import com.edu.eduapp.download.DownloadService;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.chat.SeeMoreInfoActivity;
import com.edu.eduapp.function.home.service.LookSubscribeActivity;
import com.edu.eduapp.function.home.vmy.biometrics.OpenFaceActivity;
import com.edu.eduapp.function.home.vmy.biometrics.OpenFingerprintActivity;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.function.other.photo.FenviNiaActivity;
import com.edu.eduapp.function.other.webview.GDLocationClient;
import com.edu.eduapp.function.other.webview.ScanQRTool;
import com.edu.eduapp.http.bean.CheckDefaultBean;
import com.edu.eduapp.third.login.QQLogin;
import com.edu.eduapp.third.share.ShareDialog;
import com.edu.eduapp.third.share.ShareObject;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast;
import com.edu.eduapp.xmpp.broadcast.MucGroupUpdateUtil;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.util.Base64;
import com.edu.eduapp.xmpp.util.FileUtil;
import com.edu.eduapp.xmpp.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.permissions.Permission;
import com.hjq.toast.Toaster;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebChromeClientExtension;
import com.tencent.smtt.sdk.WebSettings;

import app.util.FaceFingerprintLogin;
import app.pay.login.AlipayAuth;
import app.pay.login.AuthResult;
import app.pay.login.WechatLogin;
import app.util3.CalendarHelper;
import app.util3.LanguageUtil;
import app.util3.CommonUtils;
import app.webview.bridge.ObjectResultOtherAdapter;
import app.webview.bridge.ObjectResultAltAdapter;
import app.webview.bridge.ObjectResultAdapter;
import app.webview.bridge.ListCallbackAdapter;
import app.webview.bridge.JsonParamsInvokeAdapter;
import app.webview.bridge.LocationInvokeAdapter;
import app.webview.bridge.WebViewUi;
import app.webview.bridge.WebViewRefreshCallback;
import app.webview.bridge.BooleanCallback;
import app.webview.bridge.CancelDialogListener;
import app.webview.bridge.ConfirmDialogListener;
import app.webview.bridge.FriendVerifyCallback;
import app.webview.bridge.NicknameCallback;
import app.webview.bridge.PhotoCaptureCallback;
import app.webview.bridge.FingerprintCallback;
import app.webview.bridge.GroupChatCallback;
import app.event.ServiceList;
import app.chat.menu.ServiceCardHandler;
import app.misc.ServiceRepository;
import app.dialogs.UpdateManager;
import app.dialogs.RecordHelper;
import app.dialogs.ImagePickerBridge;
import app.network.ApiServiceFactory;
import app.network.PayloadCodec;
import app.bean.DomainConfig;
import app.analytics.EventTracker;
import app.config.ApiUrls;
import app.pay.wx.UserAuthStore;
import app.pay.wx.ConfigStore;
import app.share.ShareHelper;
import app.util.prefs.LoginPrefs;
import app.util.AppUtils;
import app.util.bundle.Helpers;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the state that every handler lambda reads. The lambdas capture this object, so its fields
 * must stay valid for as long as the page can still call into the bridge.
 */
public class WebViewApi {
    /**
     * Supplies the room creation, room joining, access token and server URLs used by createTribe
     * and openTribeChat. The constructor does not set it, so it must be assigned before a page
     * calls createTribe, joinToTribe or openTribe.
     */
    public CoreManager coreManager;
    public WVJBWebView webView;
    public AppCompatActivity activity;
    /**
     * One parser, shared by all handlers, turns each page argument's toString() into a JsonObject.
     * A non-object argument such as a JSON array fails the cast with ClassCastException, and the
     * handlers' catch blocks turn that into a failure answer.
     */
    public final JsonParser jsonParser = new JsonParser();
    /**
     * Runs the ID-number, password and appKey checks. Like coreManager, the constructor leaves it
     * null, so it must be set before apiAuthUser, apiAppCas or checkAppKey run.
     */
    public ServiceRepository authManager;
    /**
     * Receives every page-driven UI change the handlers forward, such as the loading indicator,
     * navigation changes and titles.
     */
    public WebViewUi pageController;
    /**
     * Ties the friend-relation request in openPerson to a lifecycle through autoDisposeConverter,
     * so it has to be set before that handler runs.
     */
    public LifecycleOwner lifecycleOwner;

    /**
     * Stores the three collaborators and nothing else. No handler exists until registerHandlers
     * runs.
     */
    public WebViewApi(AppCompatActivity activity, WVJBWebView webView, WebViewUi pageController) {
        this.webView = webView;
        this.activity = activity;
        this.pageController = pageController;
    }

    /**
     * Registers every bridge name, then answers callback1 last, so all names the page may call
     * exist before the page sees that answer. showClose decides whether closeWebView is registered
     * at all. Each answer uses the status, msg and result envelope. Status 0 comes with the
     * success strings. Failures use 4 in the older handlers and -1 in the newer ones, so a page
     * should treat any non-zero status as failure.
     */
    public final void registerHandlers(boolean showClose, WVJBWebView.ResponseCallback callback1) {

        // Always reports a passed check with checkStatus 0 and ignores the page argument.
        webView.registerHandler("authCheckApp", (data, function) -> {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("checkStatus", 0);
            jsonObject.addProperty("checkMsg", "");
            Helpers.respondWithJson(activity, R.string.safe_anth_success, 0, jsonObject, function);
        });


        // The two progress handlers only switch the page controller's loading indicator off and
        // on.
        webView.registerHandler("hiddenProgress", (data, function) -> {
            pageController.setLoading(false);
            Helpers.respondWithJson(activity, R.string.hide_loading_success, 0, null, function);
        });

        webView.registerHandler("showProgress", (data, function) -> {
            pageController.setLoading(true);
            Helpers.respondWithJson(activity, R.string.show_loading_success, 0, null, function);
        });


        // Vibrates for 1000 milliseconds. A missing vibrator service is skipped but still answered
        // as success; status 4 is sent only when the lookup or the vibrate call throws.
        webView.registerHandler("singleShake", (data, function) -> {
            try {
                EventTracker.trackEvent("");
                Vibrator vib = (Vibrator) activity.getSystemService("vibrator");
                if (vib != null) {
                    vib.vibrate(1000L);
                }
                function.respond(buildResponse(activity.getString(R.string.vibrator_success), 0, null));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.vibrator_failed, 4, null, function);
            }
        });


        // Requires a title string. A missing title makes get() return null, and the resulting
        // NullPointerException is answered with status 4. The title itself is handed to
        // pageController.showErrorMessage.
        webView.registerHandler("modifyNavigationTitle", (data, function) -> {
            try {
                JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
                String title = jo.get("title").getAsString();
                pageController.showErrorMessage(title);

                function.respond(buildResponse(activity.getString(R.string.change_title_success), 0, null));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.change_title_failed, 4, null, function);
            }
        });

        // The navigation pair passes false and true to pageController.setRefreshing.
        webView.registerHandler("hiddenNavigation", (data, function) -> {
            pageController.setRefreshing(false);
            Helpers.respondWithJson(activity, R.string.hide_titlebar_success, 0, null, function);
        });

        webView.registerHandler("showNavigation", (data, function) -> {
            pageController.setRefreshing(true);
            Helpers.respondWithJson(activity, R.string.show_titlebar_success, 0, null, function);
        });

        // All three keys are required. A missing url, title or hiddenNavigation throws and is
        // answered with status 4 before anything opens. ServiceCardHandler gets the fragment
        // manager so it can open the card from this activity.
        webView.registerHandler("openNewWebView", (data, function) -> {
            try {
                JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
                String url = jo.get("url").getAsString();
                String title = jo.get("title").getAsString();
                boolean hiddenNavigation = jo.get("hiddenNavigation").getAsBoolean();
                ServiceCardHandler serviceCardOpener = new ServiceCardHandler(activity, activity.getSupportFragmentManager());
                serviceCardOpener.openServiceCard(url, title, hiddenNavigation);
                function.respond(buildResponse(activity.getString(R.string.open_page_success), 0, null));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.open_page_failed, 4, null, function);
            }
        });

        // With showClose false no closeWebView handler is registered, so a page call to that name
        // has no native receiver.
        if (showClose) {
            webView.registerHandler("closeWebView", (data, function) -> {
                // The answer is sent after finish(). finish only schedules the end of the
                // activity, so the callback can still be used at this point.
                activity.finish();
                Helpers.respondWithJson(activity, R.string.finish_page_success, 0, null, function);
            });
        }

        // Reloads the current page and answers at once, without waiting for the reload to
        // complete.
        webView.registerHandler("webViewReset", (data, function) -> {
            webView.reload();
            Helpers.respondWithJson(activity, R.string.page_reload_success, 0, null, function);
        });

        // Needs message, title and btnName strings, which become the dialog's text, title and
        // define arguments. The answer is sent as soon as the dialog is shown, not when the user
        // closes it.
        webView.registerHandler("alert", (data, function) -> {
            try {

                EventTracker.trackEvent("");
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                String message = jsonObject.get("message").getAsString();
                String title = jsonObject.get("title").getAsString();
                String btnName = jsonObject.get("btnName").getAsString();
                TipsTitleDialog tipsDialog = new TipsTitleDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("text", message);
                bundle.putString("define", btnName);
                tipsDialog.setArguments(bundle);
                tipsDialog.show(activity.getSupportFragmentManager(), "alert");
                function.respond(buildResponse(activity.getString(R.string.alert_success), 0, null));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.alert_failed, 4, null, function);
            }

        });

        // Unlike alert, this handler leaves the answer to the button listeners, so the page learns
        // the choice only once the user taps a button. Only a parse or dialog failure is answered
        // here.
        webView.registerHandler("confirm", (data, function) -> {

            try {
                EventTracker.trackEvent("");
                JsonObject jo = (JsonObject) jsonParser.parse(data.toString());

                String message = jo.get("message").getAsString();

                String title = jo.get("title").getAsString();

                // btnName must be a JSON array here. A plain string makes getAsJsonArray throw,
                // which is answered with status 4.
                JsonArray btnNames = jo.get("btnName").getAsJsonArray();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(message);
                // The cancel listener gets the same callback, so tapping the negative button also
                // answers the page.
                builder.setNegativeButton("", new CancelDialogListener(this, function));

                // With two names, index 0 goes on the positive button and index 1 on the neutral
                // one. With three names, the builder keeps only the last neutral setting, so the
                // neutral button shows the third name and reports index 2. An empty array leaves
                // only the negative button.
                for (int i = 0; i < btnNames.size(); i++) {
                    String btnNamed = btnNames.get(i).getAsString();
                    // the dialog's two free buttons: the first name on the positive one, the next on the neutral one
                    if (i == 0) {
                        builder.setPositiveButton(btnNamed, new ConfirmDialogListener(this, i, btnNamed, function));
                    } else {
                        builder.setNeutralButton(btnNamed, new ConfirmDialogListener(this, i, btnNamed, function));
                    }
                }
                builder.show();
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.affirm_failed, 4, null, function);
            }
        });

        // Creates a new location client for each call. LocationInvokeAdapter gets this object and
        // the callback so the outcome can be answered later; onLocationResult shapes that answer.
        webView.registerHandler("getGPS", (data, function) -> {
            try {
                GDLocationClient locationTool = new GDLocationClient(
                        this.activity);
                locationTool.requestLocation(new LocationInvokeAdapter(this, function));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.web_msg_fail, 4, null, function);
            }
        });

        // getUserInfor returns the stored userOld string, and apiGetEDUUserInfo below returns
        // userNew. Either string must parse as a JSON object; otherwise the parse or the cast
        // fails and status 4 is sent.
        webView.registerHandler("getUserInfor", (data, function) -> {
            try {

                // When checkLoggedIn returns true it has already answered with the not-logged-in
                // status, so the handler must return without answering again.
                if (checkLoggedIn(function)) return;

                String decodeUserObj = LoginPrefs.getString(activity, "userOld");
                JsonObject userObj = (JsonObject) jsonParser.parse(decodeUserObj);
                function.respond(buildResponse(activity.getString(R.string.edu_success), 0, userObj));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.web_msg_fail, 4, null, function);
            }
        });

        // tribeName is required, and tribeNotice falls back to it, so a call with only a name
        // creates a room whose description is its name. A missing tribeName throws and an empty
        // one is rejected; both get status 4.
        webView.registerHandler("createTribe", (data, function) -> {
            try {

                if (checkLoggedIn(function)) return;

                EventTracker.trackEvent("");
                JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
                String tribeName = jo.get("tribeName").getAsString();
                String tribeNotice = tribeName;
                if (jo.has("tribeNotice")) {
                    tribeNotice = jo.get("tribeNotice").getAsString();
                }
                if (TextUtils.isEmpty(tribeName)) {
                    function.respond(buildResponse("", 4, null));
                    return;
                }
                createTribe(tribeName, tribeNotice, function);
            } catch (Exception e) {
                function.respond(buildResponse("", 4, null));
            }
        });


        // joinToTribe and openTribe differ only in the openType they pass to openTribeChat: 2
        // joins the room and 1 opens its chat. Both need a non-empty tribeId and a stored
        // imAccount.
        webView.registerHandler("joinToTribe", (data, function) -> {
            try {
                if (checkLoggedIn(function)) return;

                EventTracker.trackEvent("");
                JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
                String tribeId = jo.get("tribeId").getAsString();
                if (TextUtils.isEmpty(tribeId)) {
                    function.respond(buildResponse("", 4, null));
                    return;
                }
                String imAccount = LoginPrefs.getString(activity, "imAccount");
                if (TextUtils.isEmpty(imAccount)) {
                    function.respond(buildResponse("", 4, null));
                    return;
                }
                openTribeChat(2, imAccount, tribeId, function);
            } catch (Exception e) {
                function.respond(buildResponse("", 4, null));
            }
        });

        webView.registerHandler("openTribe", (data, function) -> {

            try {

                if (checkLoggedIn(function)) return;

                EventTracker.trackEvent("");
                JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
                String tribeId = jo.get("tribeId").getAsString();
                if (TextUtils.isEmpty(tribeId)) {
                    function.respond(buildResponse("", 4, null));
                    return;
                }

                String imAccount = LoginPrefs.getString(activity, "imAccount");
                if (TextUtils.isEmpty(imAccount)) {
                    function.respond(buildResponse("", 4, null));
                    return;
                }
                openTribeChat(1, imAccount, tribeId, function);
            } catch (Exception e) {
                function.respond(buildResponse("打开群聊异常", 4, null));
            }
        });


        // Works in two passes. The first pass handles message-loginOut before any login check, so
        // a logged-out page can still bring up the login tips. An error in that pass is only
        // printed, and the second pass still runs.
        webView.registerHandler("noticeBroad", (data, function) -> {
            try {

                JsonObject noticeJson = (JsonObject) jsonParser.parse(data.toString());
                String noticeName = noticeJson.get("noticeName").getAsString();
                if ("message-loginOut".equals(noticeName)) {
                    AppUtils.showLoginTipsDialog(activity);
                    function.respond(buildResponse("发送处理消息成功", 0, null));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The second pass requires a login and then dispatches on noticeName. A name that
            // matches no branch does nothing but is still answered with success.
            try {

                if (checkLoggedIn(function)) return;
                try {
                    // If the argument cannot be read here, a ServiceList(1) refresh is posted
                    // anyway before the success answer.
                    JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
                    String noticeName = jo.get("noticeName").getAsString();
                    if ("refreshService-course".equals(noticeName)) {
                        // 刷新课表
                        EventBus.getDefault().post(new ServiceList(3));
                    } else if ("refreshService".equals(noticeName)) {
                        // 刷新服务列表
                        EventBus.getDefault().post(new ServiceList(1));
                    } else if ("AccountSafe-loginAgain".equals(noticeName)) {
                        //强制退出
                        MyApplication.getInstance().goToLoginOut();
                    } else if ("AccountSafe-firstEditPassword".equals(noticeName)) {
                        //强制修改密码
                        MsgBroadcast.loginUpData();
                    } else if ("platformAccountSafe-loginAgain".equals(noticeName)) {
                        //强制退出
                        MyApplication.getInstance().goToLoginOut();
                    } else if ("platformAccountSafe-firstEditPassword".equals(noticeName)) {
                        // The extend payload is decoded with PayloadCodec and saved through
                        // UserAuthStore before refreshUser is broadcast, so the broadcast goes out
                        // only after the save.
                        try {
                            String extend = jo.get("extend").getAsString();
                            String decodeExtend = PayloadCodec.decodePayload(extend);
                            UserAuthStore.saveAuth(decodeExtend);
                            MsgBroadcast.refreshUser();
                        } catch (Exception e) {
                            function.respond(buildResponse("发送处理消息异常", 4, null));
                        }
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(new ServiceList(1));
                }
                function.respond(buildResponse("发送处理消息成功", 0, null));
            } catch (Exception e) {
                function.respond(buildResponse("发送处理消息异常", 4, null));
            }
        });

        // The guards run in order: login, a non-empty target userId, a stored own imAccount, and a
        // target that differs from that account. Only after all four pass is loading shown and the
        // friend relation queried.
        webView.registerHandler("openPerson", (data, function) -> {
            try {
                if (checkLoggedIn(function)) return;

                EventTracker.trackEvent("");
                JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
                String loginUserId = jo.get("userId").getAsString();
                if (TextUtils.isEmpty(loginUserId)) {
                    function.respond(buildResponse("缺少参数：聊天对象的IM账号", 4, null));
                    return;
                }

                String imAccount = LoginPrefs.getString(activity, "imAccount");
                if (TextUtils.isEmpty(imAccount)) {
                    function.respond(buildResponse("", 4, null));
                    return;
                }

                // 判断是否为自己
                if (loginUserId.equals(imAccount)) {
                    function.respond(buildResponse("不能和自己聊天", 4, null));
                    return;
                }

                //判断好友关系
                pageController.setLoading(true);
                HashMap<String, Object> params = new HashMap<>();
                params.put("", imAccount);
                params.put("", loginUserId);
                // The request runs on the schedulers from createSchedulerTransformer and is
                // disposed through lifecycleOwner. FriendVerifyCallback receives both accounts and
                // the callback, and the page's answer comes from there.
                ApiServiceFactory.getSecondaryService().queryFriendRelation(params, LanguageUtil.getLanguageType(activity))
                        .compose(AppUtils.createSchedulerTransformer())
                        .as(AppUtils.autoDisposeConverter(lifecycleOwner))
                        .subscribe(new FriendVerifyCallback(this, imAccount, loginUserId, function));

            } catch (Exception e) {
                function.respond(buildResponse("不能和自己聊天", 4, null));
            }
        });

        // Answers success before the dialer starts. An empty number gets status 4 and nothing is
        // launched. The dial intent carries FLAG_ACTIVITY_NEW_TASK.
        webView.registerHandler("makePhoneCall", (data, function) -> {

            try {
                EventTracker.trackEvent("");
                JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
                String number = jo.get("").getAsString();
                if (!TextUtils.isEmpty(number)) {
                    function.respond(buildResponse(activity.getString(R.string.call_success), 0, null));
                    Intent initent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + number));
                    initent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(initent);
                } else {
                    function.respond(buildResponse(activity.getString(R.string.call_failed), 4, null));
                }
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.call_failed, 4, null, function);
            }
        });

        // Storage permission is requested first. BooleanCallback carries the image URL on to the
        // work that runs once that request finishes.
        webView.registerHandler("saveImage", (data, function) -> {
            EventTracker.trackEvent("");
            JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
            String imageUrl = jo.get("imageUrl").getAsString();

            AppUtils.requestPermissionsForActivity(activity, Permission.Group.STORAGE, "读取手机存储", new BooleanCallback(imageUrl));

        });

        // Captures the activity window with captureScreen and saves the bitmap to the gallery
        // through FileUtil.
        webView.registerHandler("cutWebView", (data, function) -> {
            try {
                EventTracker.trackEvent("");
                Bitmap bitmap = captureScreen(activity);
                if (bitmap != null) {
                    FileUtil.saveImageToGallery(activity, bitmap);
                    function.respond(buildResponse("", 0, null));
                }
            } catch (Exception e) {
                function.respond(buildResponse("", 4, null));
            }
        });


        // Method references keep the longer handlers in their own methods further down.
        webView.registerHandler("scanQRcode", this::scanQrCode);


        // Reports the device model, the OS release string under the key versionCode, a fixed
        // phoneType of 2, the AppUtils device value under IMEI, and the last login time and method
        // from LoginPrefs.
        webView.registerHandler("phoneInfo", (data, function) -> {

            try {

                if (checkLoggedIn(function)) return;
                JsonObject ji = new JsonObject();
                ji.addProperty("model", Build.MODEL);
                ji.addProperty("versionCode", Build.VERSION.RELEASE);
                ji.addProperty("phoneType", 2);
                ji.addProperty("IMEI", AppUtils.getOnlyDeviceValue(activity));
                ji.addProperty("lastLoginTime", LoginPrefs.getString(activity, "last_login_time"));
                ji.addProperty("lastLoginMethod", LoginPrefs.getInt(activity, "last_login_way"));
                function.respond(buildResponse(activity.getString(R.string.get_tel_info_success), 0, ji));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.get_tel_info_failed, 4, null, function);
            }
        });

        webView.registerHandler("apiGetEDUUserInfo", (data, function) -> {
            try {
                if (checkLoggedIn(function)) return;
                String decodeUserObj = LoginPrefs.getString(activity, "userNew");
                JsonObject userObj = (JsonObject) jsonParser.parse(decodeUserObj);
                function.respond(buildResponse(activity.getString(R.string.edu_success), 0, userObj));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.web_msg_fail, 4, null, function);
            }
        });

        // Turns loading on before the version check so the page shows progress.
        // WebViewRefreshCallback receives this object, and hideLoading is the method here that
        // turns the indicator off again.
        webView.registerHandler("apiCheckAppUpdate", (data, function) -> {
            EventTracker.trackEvent("");
            UpdateManager mUpdateManager = new UpdateManager(activity);
            pageController.setLoading(true);
            mUpdateManager.checkVersion(new WebViewRefreshCallback(this));

        });


        // Always answers with status 4 and changes nothing.
        webView.registerHandler("setWebNav", (data, function) -> function.respond(buildResponse("", 4, null)));


        webView.registerHandler("apiGetRecording", this::getRecording);


        // Asks for calendar permission first, then passes the page data and the permission outcome
        // to addSchedule.
        webView.registerHandler("apiAddSchedule", (data, function) -> {
            EventTracker.trackEvent("");
            CalendarHelper.requestCalendarPermission(activity, allowed -> addSchedule(data, function, allowed));
        });


        // Checks login before the picker is built. ImagePickerBridge gets the callback and the raw
        // argument string and answers the page itself.
        webView.registerHandler("apiUploadingPicture", (data, function) -> {
            if (checkLoggedIn(function)) return;
            EventTracker.trackEvent("");
            ImagePickerBridge picker = new ImagePickerBridge(activity, pageController);
            picker.handleCall(function, data.toString());
        });

        // Opens url with ACTION_VIEW in whichever app handles it. If no app does, startActivity
        // throws and the answer is status -1.
        webView.registerHandler("apiOpenUrl", (data, function) -> {
            try {
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                String url = jsonObject.get("url").getAsString();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                function.respond(buildResponse(activity.getString(R.string.edu_success), 0, null));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
            }
        });

        // type and brightnessValue must both be integers. They go straight to
        // pageController.updateProgress with no range check.
        webView.registerHandler("apiSetScreenBrightness", (data, function) -> {
            try {
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                int type = jsonObject.get("type").getAsInt();
                int brightnessValue = jsonObject.get("brightnessValue").getAsInt();
                pageController.updateProgress(type, brightnessValue);
                function.respond(buildResponse(activity.getString(R.string.edu_success), 0, null));
            } catch (Exception e) {
                Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
            }
        });


        // userName and userIDNumber are required and answered with -1 when absent; verifyBatchId
        // defaults to the empty string. Loading is turned on before authManager.verifyIdNumber.
        // PhotoCaptureCallback gets every value it needs to continue after the ID check.
        webView.registerHandler("apiAuthUser", (data, function) -> {
            if (checkLoggedIn(function)) return;

            EventTracker.trackEvent("");
            JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());

            try {

                JsonElement userNameJsonElement = jsonObject.get("userName");
                if (userNameJsonElement == null) {
                    function.respond(buildResponse("用户名不能为空", -1, null));
                    return;
                }
                String userName = userNameJsonElement.getAsString();

                JsonElement userRDJsonElement = jsonObject.get("userIDNumber");
                if (userRDJsonElement == null) {
                    function.respond(buildResponse("证件号码不能为空", -1, null));
                    return;
                }

                String userIDNumber = userRDJsonElement.getAsString();
                String verifyBatchId = "";
                JsonElement verifyBatchIdJsonElement = jsonObject.get("verifyBatchId");
                if (verifyBatchIdJsonElement != null) {
                    verifyBatchId = verifyBatchIdJsonElement.getAsString();
                }


                pageController.setLoading(true);

                authManager.verifyIdNumber(userIDNumber, verifyBatchId, new PhotoCaptureCallback(this, userName, userIDNumber, verifyBatchId, function));


            } catch (Exception e) {
                function.respond(buildResponse(e.getMessage(), -1, null));
            }
        });

        // Each of the four rightButton fields is read in its own try, so a missing field empties
        // only that value. If rightButton itself is absent, every read throws and all four stay
        // empty, yet showDialog still runs and the answer is success.
        webView.registerHandler("apiSetupNav", (data, function) -> {
            try {
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                JsonObject rightButton = jsonObject.getAsJsonObject("rightButton");
                String title = "";
                try {
                    title = rightButton.get("title").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String icon = "";
                try {
                    icon = rightButton.get("icon").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url = "";
                try {
                    url = rightButton.get("url").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String nextPageTitle = "";
                try {
                    nextPageTitle = rightButton.get("nextPageTitle").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pageController.showDialog(title, icon, url, nextPageTitle);
                function.respond(buildResponse(activity.getString(R.string.edu_success), 0, null));
            } catch (Exception e) {
                function.respond(buildResponse(activity.getString(R.string.web_msg_fail) + ":" + e.getMessage(), -1, null));
            }
        });

        // openType 1 opens WebViewActivity with the service extras, 2 opens LookSubscribeActivity
        // and 3 opens SeeMoreInfoActivity. Any other value starts nothing but is still answered
        // with success. A missing extinfo or field fails inside the inner try, which answers -1
        // and returns before the success answer.
        webView.registerHandler("apiAppOpenService", (data, function) -> {
            try {

                if (checkLoggedIn(function)) return;
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                int openType = jsonObject.get("openType").getAsInt();
                JsonObject extinfo = jsonObject.getAsJsonObject("extinfo");
                try {
                    Intent intent = new Intent();
                    if (openType == 1) {
                        String name = extinfo.get("serviceName").getAsString();
                        String url = extinfo.get("serviceUrl").getAsString();
                        String accessWay = extinfo.get("accessWay").getAsString();
                        String serviceId = extinfo.get("").getAsString();
                        intent.setClass(activity, WebViewActivity.class);
                        intent.putExtra("service", "JS-API");
                        intent.putExtra("name", name);
                        intent.putExtra("url", url);
                        intent.putExtra("serviceId", serviceId);
                        intent.putExtra("accessWay", accessWay);
                        activity.startActivity(intent);
                    } else if (openType == 2) {
                        String imAccount = extinfo.get("").getAsString();
                        intent.setClass(activity, LookSubscribeActivity.class);
                        intent.putExtra("imAccount", imAccount);
                        activity.startActivity(intent);
                    } else if (openType == 3) {
                        String messageId = extinfo.get("").getAsString();
                        intent.setClass(activity, SeeMoreInfoActivity.class);
                        intent.putExtra("messageId", messageId);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    function.respond(buildResponse(activity.getString(R.string.web_msg_fail) + ":" + e.getMessage(), -1, null));
                    return;
                }
                function.respond(buildResponse(activity.getString(R.string.edu_success), 0, null));
            } catch (Exception e) {
                function.respond(buildResponse(activity.getString(R.string.web_msg_fail) + ":" + e.getMessage(), -1, null));
            }
        });

        // Once the argument is parsed, every answer echoes useType in jsonResult. Face (1) and
        // fingerprint (2) first require CAS to be enabled, or status 9999 is sent. Password (3) is
        // checked by authManager, and any other value gets -1.
        webView.registerHandler("apiAppCas", (data, function) -> {
            if (checkLoggedIn(function)) return;

            JsonObject jsonResult = new JsonObject();
            try {
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                int useType = jsonObject.get("useType").getAsInt();
                jsonResult.addProperty("useType", useType);

                if (useType == 1 || useType == 2) {
                    boolean casDisabled = !CommonUtils.isCasEnabled(activity);
                    if (casDisabled) {
                        function.respond(buildResponse("暂不支持此功能", 9999, jsonResult));
                        return;
                    }
                }

                if (useType == 1) {
                    // 人脸

                    boolean isUseYbEnable = CommonUtils.isAppFeatureOn();
                    if (isUseYbEnable) {
                        String keyId = LoginPrefs.getString(activity, "keyId");
                        // A face result with status 1000 becomes status 0 and any other status
                        // becomes -1. The helper's message is passed through in both cases.
                        FaceFingerprintLogin.startFaceLogin(activity, keyId, (status, msg) -> {
                            if (status == 1000) {
                                function.respond(buildResponse(msg, 0, jsonResult));
                            } else {
                                function.respond(buildResponse(msg, -1, jsonResult));
                            }
                        });
                    } else {
                        // When the feature is off, the user is sent to OpenFaceActivity and this
                        // page is finished without an answer to the call.
                        Intent intent = new Intent(activity, OpenFaceActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else if (useType == 2) {
                    // 指纹
                    boolean set = CommonUtils.isCasFingerprintReady(activity);
                    if (set) {
                        // The fingerprint activity is started before the listener is set.
                        // FingerprintCallback holds the callback and jsonResult for the answer
                        // that comes later.
                        FaceFingerprintLogin.startFingerprintActivity(activity);
                        FaceFingerprintLogin.setListener(new FingerprintCallback(this, function, jsonResult));
                    } else {
                        Intent intent = new Intent(activity, OpenFingerprintActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else if (useType == 3) {
                    try {
                        // 密码
                        String password = jsonObject.get("password").getAsString();
                        // A missing password makes get() return null and throws, which is answered
                        // as an empty password. Otherwise JsonParamsInvokeAdapter carries the
                        // callback and jsonResult to the verification result.
                        authManager.verifyService(password, new JsonParamsInvokeAdapter(function, jsonResult));
                    } catch (Exception e) {
                        function.respond(buildResponse("密码不能为空", -1, jsonResult));
                    }
                } else {
                    function.respond(buildResponse("暂不支持此类型操作", -1, jsonResult));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, jsonResult, function);
            }
        });

        webView.registerHandler("apiBindLogin", this::bindLogin);

        // AccountSafe hands the raw argument to pageController.sendResult. platformAccountSafe
        // returns the launching intent's CheckDefaultBean extra as JSON. If that extra is absent,
        // Gson writes null, the parser yields JsonNull, the cast to JsonObject fails, and the
        // answer is -1.
        webView.registerHandler("noticeBroadWeb", (data, function) -> {
            try {

                if (checkLoggedIn(function)) return;
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                String noticeName = jsonObject.get("noticeName").getAsString();
                if ("AccountSafe".equals(noticeName)) {
                    pageController.sendResult(function, data.toString());
                } else if ("platformAccountSafe".equals(noticeName)) {
                    CheckDefaultBean defaultBean = (CheckDefaultBean) activity.getIntent().getSerializableExtra("CheckDefaultBean");
                    String json = new Gson().toJson(defaultBean);
                    JsonObject jsonObject1 = (JsonObject) jsonParser.parse(json);
                    function.respond(buildResponse(activity.getString(R.string.web_msg_success), 0, jsonObject1));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
            }
        });


        webView.registerHandler("apiShare", this::share);

        //人脸
        webView.registerHandler("apiGetFacePhone", (data, function) -> {
            // size and supportAlbums must both be integers, or the call is answered -1 at once. On
            // success the returned bitmap is compressed to JPEG at quality 100, Base64-encoded and
            // sent as photo. On failure the listener's message is passed through.
            try {
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                int size;
                int supportAlbums;
                try {
                    size = jsonObject.get("size").getAsInt();
                    supportAlbums = jsonObject.get("supportAlbums").getAsInt();
                } catch (Exception e) {
                    function.respond(buildResponse("", -1, null));
                    return;
                }
                FenviNiaActivity.Companion.open(activity, size, supportAlbums);
                FenviNiaActivity.Companion.setListener((success, msg, bitmap) -> {
                    if (success) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        String base64Image = Base64.encode(imageBytes);
                        JsonObject results = new JsonObject();
                        results.addProperty("photo", base64Image);

                        Helpers.respondWithJson(activity, R.string.web_msg_success, 0, results, function);
                    } else {
                        function.respond(buildResponse(msg, -1, null));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
            }
        });

        // processId goes to pageController.evaluateScript. apiShowBackBtn and apiUpdateWebView
        // below forward show and url to setTabIndex and showToast in the same way.
        webView.registerHandler("apiSetProcessId", (data, function) -> {
            try {
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                String processId = jsonObject.get("processId").getAsString();
                pageController.evaluateScript(processId);

                function.respond(buildResponse(activity.getString(R.string.web_msg_success), 0, null));
            } catch (Exception e) {
                e.printStackTrace();
                Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
            }
        });

        webView.registerHandler("apiShowBackBtn", (data, function) -> {
            try {
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                int show = jsonObject.get("show").getAsInt();
                pageController.setTabIndex(show);
                function.respond(buildResponse(activity.getString(R.string.web_msg_success), 0, null));
            } catch (Exception e) {
                e.printStackTrace();
                Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
            }
        });


        webView.registerHandler("apiUpdateWebView", (data, function) -> {
            try {
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
                String url = jsonObject.get("url").getAsString();
                pageController.showToast(url);
                function.respond(buildResponse(activity.getString(R.string.web_msg_success), 0, null));
            } catch (Exception e) {
                e.printStackTrace();
                Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
            }
        });

        // callback1 is the handshake callback that checkAppKey or checkDomainAuth passed in.
        JsonObject jo = new JsonObject();
        jo.addProperty("session", "");
        jo.addProperty("version", "");
        jo.addProperty("versionCode", "");
        Helpers.respondWithJson(activity, R.string.login_anth_success, 0, jo, callback1);
    }

    /**
     * Starts DownloadService for url when success is true, and otherwise shows a toast. It returns
     * null where Unit is expected, as every Unit-returning method here does.
     */
    public static Unit onDownloadResult(String url, Boolean success) {
        if (success) {
            DownloadService.startDownload(url, "");
        } else {
            Toaster.show("");
        }
        return null;
    }

    /**
     * Success becomes status 0 and failure becomes -1 with msg; result is echoed in both cases.
     */
    public static Unit sendCasResult(WVJBWebView.ResponseCallback function, JsonObject result, Boolean success, String msg) {
        if (success) {
            function.respond(buildResponse("", 0, result));
        } else {
            function.respond(buildResponse(msg, -1, result));
        }
        return null;
    }

    /**
     * Needs a stored imAccount and a room JID from coreManager.createMucRoom before the server is
     * contacted; if either is empty, the answer is status 4. The is_show_read flag for the new JID
     * is stored as true before the request goes out, matching the showRead value of 1 in the
     * parameters.
     */
    public final void createTribe(String tribeName, String tribeNotice, final WVJBWebView.ResponseCallback function) {
        String imAccount = LoginPrefs.getString(activity, "imAccount");
        if (TextUtils.isEmpty(imAccount)) {
            function.respond(buildResponse("", 4, null));
            return;
        }
        String roomJid = coreManager.createMucRoom(tribeName);
        if (TextUtils.isEmpty(roomJid)) {
            Helpers.respondWithJson(activity, R.string.create_group_fail, 4, null, function);
            return;
        }
        pageController.setLoading(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("", roomJid);
        params.put("name", tribeName);
        params.put("desc", tribeNotice);
        params.put("showRead", "1");
        PreferenceUtils.putBoolean(activity, "is_show_read" + roomJid, true);
        params.put("isLook", "0");
        Helpers.buildGetRequest(HttpUtils.get(), coreManager.getConfig().ROOM_ADD, params).execute(new BaseCallback<MucRoom>(MucRoom.class) {

            // Loading is cleared first in both outcomes. A result code of 1 stores the room as a
            // Friend with roomFlag 1 and status 2, joins it through coreManager, answers with the
            // server room id as tribeId, and then broadcasts a group UI update.
            @Override
            public void onResponse(ObjectResult<MucRoom> result) {
                pageController.setLoading(false);
                if (result.getResultCode() == 1) {
                    MucRoom room = result.getData();
                    Friend friend = new Friend();
                    friend.setUserId(room.getJid());
                    friend.setNickName(room.getName());
                    friend.setRemarkName(room.getName());
                    friend.setOwnerId(imAccount);
                    friend.setRoomFlag(1);
                    friend.setContent("");
                    friend.setStatus(2);
                    FriendDao.getInstance().createOrUpdateFriend(friend);
                    coreManager.joinMucGroup(room.getJid());

                    JsonObject jsonResult = new JsonObject();
                    jsonResult.addProperty("tribeId", result.getData().getId());
                    function.respond(buildResponse("创建群聊成功", 0, jsonResult));
                    MucGroupUpdateUtil.broadcastUpdateUi(activity);
                } else {
                    function.respond(buildResponse(result.getResultMsg(), 4, null));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network failure also clears loading and answers status 4 with the exception
                // message.
                pageController.setLoading(false);
                function.respond(buildResponse(e.getMessage(), 4, null));
            }
        });
    }

    // 获取群信息，openType为1时打开群聊，否则加入该群
    public final void openTribeChat(int openType, String imAccount, String roomId, final WVJBWebView.ResponseCallback function) {
        // Fetches the room by roomId with pageSize 1, then brings the local Friend record up to
        // date. An existing entry for this account and JID gets its userId and roomId refreshed;
        // otherwise a new room entry is built.
        pageController.setLoading(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        Helpers.buildGetRequest(Helpers.putParamsAndGet(params, "roomId", roomId, "pageSize", "1"), coreManager.getConfig().ROOM_GET, params)
                .execute(new BaseCallback<MucRoom>(MucRoom.class) {

            @Override
            public void onResponse(ObjectResult<MucRoom> result) {
                if (result.getResultCode() == 1) {
                    MucRoom room = result.getData();
                    Friend friend = FriendDao.getInstance().getFriend(imAccount, result.getData().getJid());
                    if (friend == null) {
                        friend = new Friend();
                        friend.setUserId(result.getData().getJid());
                        friend.setRoomId(roomId);
                        friend.setNickName(room.getName());
                        friend.setRemarkName(room.getName());
                        friend.setOwnerId(imAccount);
                        friend.setRoomFlag(1);
                        friend.setContent("");
                    } else {
                        friend.setUserId(result.getData().getJid());
                        friend.setRoomId(roomId);
                    }
                    FriendDao.getInstance().createOrUpdateFriend(friend);
                    // For openType 1, loading is cleared and the chat opens at once. For any other
                    // value, loading stays on while the join request with type 2 runs, and
                    // GroupChatCallback receives the Friend and the callback to finish that path.
                    if (openType == 1) {
                        pageController.setLoading(false);
                        Intent intent = new Intent(activity, MucChatActivity.class);
                        intent.putExtra("userId", friend.getUserId());
                        intent.putExtra("nickName", friend.getNickName());
                        activity.startActivity(intent);
                        function.respond(buildResponse(result.getResultMsg(), 0, null));
                    } else {
                        HashMap<String, String> joinParams = new HashMap<>();
                        joinParams.put("access_token", coreManager.getSelfStatus().accessToken);
                        Helpers.buildGetRequest(Helpers.putParamsAndGet(joinParams, "roomId", roomId, "type", "2"), coreManager.getConfig().ROOM_JOIN, joinParams)
                                .execute(new GroupChatCallback(WebViewApi.this, Void.class, friend, function));
                    }
                } else {
                    pageController.setLoading(false);
                    function.respond(buildResponse(result.getResultMsg(), 4, null));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed room lookup clears loading and answers status 4 with the exception
                // message.
                pageController.setLoading(false);
                function.respond(buildResponse(e.getMessage(), 4, null));
            }
        });
    }

    // 检查登录状态
    public final boolean checkLoggedIn(WVJBWebView.ResponseCallback callback) {
        // Answers with NOT_LOGIN's status 101 and message. A true return means the callback has
        // been used and the caller must stop.
        if (LoginPrefs.isLoggedOut(activity)) {
            callback.respond(buildResponse(JSAPI.NOT_LOGIN.MSG, JSAPI.NOT_LOGIN.STATUS, null));
            return true;
        }
        return false;
    }

    /**
     * A null argument becomes an empty string for startScan. NicknameCallback is attached before
     * the scan starts so the result has a receiver.
     */
    public void scanQrCode(Object data, WVJBWebView.ResponseCallback function) {
        if (checkLoggedIn(function)) return;
        EventTracker.trackEvent("");
        String qrJson = "";
        if (data != null) {
            qrJson = data.toString();
        }
        ScanQRTool scanTool = new ScanQRTool(activity);
        scanTool.callback = new NicknameCallback(function);
        scanTool.startScan(qrJson);
    }

    /**
     * The result callback is set before recording starts and answers with the recorded url and
     * date. A null argument throws at data.toString() and is answered -1.
     */
    public void getRecording(Object data, WVJBWebView.ResponseCallback function) {
        EventTracker.trackEvent("");
        try {
            RecordHelper recordTool = new RecordHelper(activity);
            recordTool.resultCallback = (url, date) -> {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("url", url);
                jsonObject.addProperty("date", date);
                function.respond(buildResponse("", 0, jsonObject));
                return null;
            };
            recordTool.startRecord(data.toString());

        } catch (Exception e) {
            Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
        }
    }

    /**
     * type 1, 2 and 3 start the WechatLogin, QQLogin and AlipayAuth flows; Alipay also needs
     * authInfo. Each flow is started first, and then its adapter, built from this object and the
     * callback, is set. Any other type gets -1.
     */
    public void bindLogin(Object data, WVJBWebView.ResponseCallback function) {
        try {

            if (checkLoggedIn(function)) return;
            JsonObject jsonObject = (JsonObject) jsonParser.parse(data.toString());
            int type = jsonObject.get("type").getAsInt();
            switch (type) {
                case 1:
                    // 微信
                    WechatLogin.loginWithWechat(activity);
                    WechatLogin.setCallback(new ObjectResultAdapter(this, function));
                    break;

                case 2:
                    //qq
                    QQLogin.Companion.get().login(activity);
                    QQLogin.Companion.get().callback = new ObjectResultAltAdapter(this, function);
                    break;

                case 3:
                    //支付宝
                    AlipayAuth.startAuth(activity, jsonObject.get("authInfo").getAsString());
                    AlipayAuth.setCallback(new ObjectResultOtherAdapter(this, function));
                    break;

                default:
                    function.respond(buildResponse("", -1, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
        }
    }

    /**
     * shareType must be an integer, or -1 is sent before any dialog appears. The dialog listener
     * keeps the parsed argument and shareType and passes the chosen menu id to onShareMenuClick.
     */
    public void share(Object data, WVJBWebView.ResponseCallback function) {
        try {
            JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
            int shareType;
            try {
                shareType = jo.get("shareType").getAsInt();
            } catch (Exception e) {
                function.respond(buildResponse("", -1, null));
                return;
            }
            ShareDialog shareMenuView = new ShareDialog();
            shareMenuView.show(activity.getSupportFragmentManager(), "share");
            shareMenuView.shareListener = choice -> onShareMenuClick(jo, shareType, choice);
        } catch (Exception e) {
            e.printStackTrace();
            Helpers.respondWithJson(activity, R.string.web_msg_fail, -1, null, function);
        }
    }

    /**
     * An absolute URL yields its host. Null, relative or malformed input makes new URL throw, and
     * the method returns the empty string instead.
     */
    public final String getUrlHost(String url) {
        try {
            // 使用java.net.URL类解析URL并获取域名
            URL pathUrl = new URL(url);
            return pathUrl.getHost();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Wraps a text result in the envelope. A JSON object string becomes the result object.
     * Anything else is sent raw as a string result with status 0; for example, abc is read
     * leniently as a primitive and the cast rejects it.
     */
    public static Unit respondWithParsedJson(WVJBWebView.ResponseCallback function, String responseVal) {
        JsonParser jsonParser = new JsonParser();
        try {
            function.respond(buildResponse("", 0, (JsonObject) jsonParser.parse(responseVal)));
        } catch (Exception e) {
            JsonObject resultJson = new JsonObject();
            resultJson.addProperty("status", 0);
            resultJson.addProperty("msg", "");
            resultJson.addProperty("result", responseVal);
            function.respond(resultJson);
        }
        return null;
    }

    /**
     * Builds the status, msg and result envelope used by every answer. A null result becomes an
     * empty object, so pages can always read result as an object.
     */
    public static JsonObject buildResponse(String msg, int status, JsonObject result) {
        JsonObject jo = new JsonObject();
        jo.addProperty("status", status);
        jo.addProperty("msg", msg);
        if (result == null) {
            result = new JsonObject();
        }
        jo.add("result", result);
        jo.toString();
        return jo;
    }

    /**
     * Decides whether this page gets handlers once the authorization list is known. A false
     * aBoolean, an empty list or an exception all refuse the page. Otherwise only the first
     * DomainConfig counts: auth type 1 allows any domain, and any other type requires its name
     * list to contain the page host. Every refusal shows tipsMsg and answers -1.
     */
    public Unit checkDomainAuth(String tipsMsg, WVJBWebView.ResponseCallback callback, boolean hideClose, String domain, Boolean aBoolean, List<DomainConfig> domainConfigList, String msg) {
        try {
            if (aBoolean) {
                if (domainConfigList != null && !domainConfigList.isEmpty()) {
                    DomainConfig domainConfig = domainConfigList.get(0);
                    if (domainConfig.getDomainAuthType() == 1) {
                        registerHandlers(hideClose, callback);
                    } else {
                        if (domainConfig.getDomainNameList() == null) {
                            Toaster.show(tipsMsg);
                            callback.respond(buildResponse(tipsMsg, -1, null));
                            return null;
                        } else if (Arrays.asList(domainConfig.getDomainNameList()).contains(domain)) {
                            registerHandlers(hideClose, callback);
                        } else {
                            Toaster.show(tipsMsg);
                            callback.respond(buildResponse(tipsMsg, -1, null));
                        }
                    }
                } else {
                    Toaster.show(tipsMsg);
                    callback.respond(buildResponse(tipsMsg, -1, null));
                }
            } else {
                Toaster.show(tipsMsg);
                callback.respond(buildResponse("", -1, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.show(tipsMsg);
            callback.respond(buildResponse("", -1, null));
        }
        return null;
    }

    /**
     * Copies the decor view's drawing cache without the status bar. With a frame top of 72 and a
     * 1080 by 2400 display, the bitmap starts at y 72 and is 1080 by 2328. If the cache is smaller
     * than that region, createBitmap throws IllegalArgumentException and the result stays null. A
     * null or finishing activity also gives null.
     */
    public static Bitmap captureScreen(Activity activity) {

        Bitmap bmp = null;
        if (activity != null && !activity.isFinishing()) {
            View view = activity.getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Rect frame = new Rect();
            view.getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = activity.getWindowManager().getDefaultDisplay().getHeight();
            try {
                bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // The cache is switched off and destroyed after each copy attempt, so it is not kept
            // between captures.
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }
        return bmp;
    }

    /**
     * NO_PERMISSION and FAIL are answered with status 4. Any other value reads location, so
     * location must be non-null in that case. Coordinates sit at the top of the result and the
     * address parts under locationData.
     */
    public Unit onLocationResult(WVJBWebView.ResponseCallback function, GDLocationClient.LOCATION locationResult, AMapLocation
            location) {
        if (locationResult == GDLocationClient.LOCATION.NO_PERMISSION) {
            Helpers.respondWithJson(activity, R.string.no_location_permission, 4, null, function);
        } else if (locationResult == GDLocationClient.LOCATION.FAIL) {
            function.respond(buildResponse("请检查是否打开GPS定位功能", 4, null));
        } else {
            JsonObject jo = new JsonObject();
            jo.addProperty("LONGITUDE", location.getLongitude());
            jo.addProperty("LATITUDE", location.getLatitude());

            JsonObject jo2 = new JsonObject();
            jo2.addProperty("country", location.getCountry());
            jo2.addProperty("province", location.getProvince());
            jo2.addProperty("city", location.getCity());
            jo2.addProperty("district", location.getDistrict());
            jo2.addProperty("street", location.getStreet());
            jo2.addProperty("number", location.getStreetNum());
            jo2.addProperty("formattedAddress", location.getAddress());
            jo2.addProperty("citycode", location.getCity());
            jo2.addProperty("adcode", location.getAdCode());
            jo2.addProperty("", location.getPoiName());
            jo2.addProperty("", location.getAoiName());

            jo.add("locationData", jo2);

            Helpers.respondWithJson(activity,R.string.edu_location_success, 0, jo, function);
        }
        return null;
    }

    /**
     * Turns loading off, returning Unit so it can be used where a Kotlin function is expected.
     */
    public Unit hideLoading() {
        pageController.setLoading(false);
        return null;
    }

    /**
     * Pages on the same host as the portal base URL get handlers at once, with no appKey. Other
     * pages must send an appKey, and "0000" is treated like an empty key. ListCallbackAdapter gets
     * the tip message, callback, close flag and host, the same values checkDomainAuth takes ahead
     * of the list result. hideClose reaches registerHandlers' showClose.
     */
    public void checkAppKey(boolean hideClose, Object data, WVJBWebView.ResponseCallback callback) {
        try {
            String host = getUrlHost(webView.getUrl());

            if (host.equals(getUrlHost(ApiUrls.getPortalBaseUrl()))) {
                registerHandlers(hideClose, callback);
                return;
            }

            JsonObject jo = (JsonObject) jsonParser.parse(data.toString());
            String appKey = jo.get("appKey").getAsString();
            boolean invalid = "0000".equals(appKey) || TextUtils.isEmpty(appKey);
            String realKey = invalid ? "" : appKey;

            authManager.loadAuthList(realKey, new ListCallbackAdapter(this,"服务暂不可用，请稍后重试或联系管理员：Appkey未授权或当前域名未授权", callback, hideClose, host));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the chosen menu id to a share target. QQ friend sharing with shareType 1 only shows a
     * toast, whose message says plain text is not supported there. An id that matches no branch
     * does nothing.
     */
    public Unit onShareMenuClick(JsonObject jo, int shareType, Integer choice) {
        if (choice == R.id.share_wx) {
            ShareHelper.shareFromContextAlt(activity, jo, shareType, ShareObject.WX_FRIEND);
        } else if (choice == R.id.share_wx_friend) {
            ShareHelper.shareFromContextAlt(activity, jo, shareType, ShareObject.WX_FRIEND_GROUP);
        } else if (choice == R.id.share_qq) {
            if (shareType == 1) {
                Toaster.show("QQ好友暂不支持分享纯文本");
            } else {
                ShareHelper.shareFromContext(activity, jo, shareType, ShareObject.QQ_FRIEND);
            }
        } else if (choice == R.id.share_qq_zone) {
            ShareHelper.shareFromContext(activity, jo, shareType, ShareObject.QQ_ZONE);
        } else if (choice == R.id.share_wb) {
            ShareHelper.shareWeiboFromActivity(activity, jo, shareType, ShareObject.WEI_BO);
        } else if (choice == R.id.share_dd) {
            ShareHelper.shareFromActivity(activity, jo, shareType, ShareObject.DDING);
        }
        return null;
    }

    /**
     * The three sendObjectResult variants share one body. Success serializes the AuthResult with
     * Gson and parses it back into the result object; failure sends -1 with msg.
     */
    public Unit sendObjectResultOther(WVJBWebView.ResponseCallback function, Boolean success, String msg, AuthResult userInfo) {
        if (success) {
            function.respond(buildResponse("", 0, (JsonObject) jsonParser.parse(new Gson().toJson(userInfo))));
        } else {
            function.respond(buildResponse("" + msg, -1, null));
        }
        return null;
    }


    /**
     * Declined permission shows a toast and answers 1. All six fields are required. startDate and
     * endDate must be 13-digit millisecond values: 1234567890123 passes, but a 10-digit seconds
     * value such as 1234567890 is answered 1 before the calendar is touched. A true result from
     * CalendarHelper.addCalendarEvent gives 0, and false gives 1.
     */
    public void addSchedule(Object o, WVJBWebView.ResponseCallback function, boolean allowed) {
        if (allowed) {

            try {
                JsonObject jo = (JsonObject) jsonParser.parse(o.toString());
                String scheduleName = jo.get("scheduleName").getAsString();
                long startDate = jo.get("startDate").getAsLong();
                long endDate = jo.get("endDate").getAsLong();
                String address = jo.get("address").getAsString();
                long remindDate = jo.get("remindDate").getAsLong();
                String describe = jo.get("describe").getAsString();
                if (String.valueOf(startDate).length() != 13 || String.valueOf(endDate).length() != 13) {
                    function.respond(buildResponse("日期格式不是13位时间戳", 1, null));
                    return;
                }
                boolean setCanlendar = CalendarHelper.addCalendarEvent(activity, scheduleName, describe, address, startDate, endDate, remindDate);
                if (setCanlendar) {
                    function.respond(buildResponse("添加日历提醒成功", 0, null));
                } else {
                    function.respond(buildResponse("添加日历提醒失败", 1, null));
                }

            } catch (Exception e) {
                function.respond(buildResponse("添加日历提醒失败", 1, null));
            }
        } else {
            Toaster.show(R.string.edu_permission_not_allowed);
            function.respond(buildResponse("", 1, null));
        }
    }


    public Unit sendObjectResultAlt(WVJBWebView.ResponseCallback function, Boolean success, String msg, AuthResult userInfo) {
        if (success) {
            function.respond(buildResponse("", 0, (JsonObject) jsonParser.parse(new Gson().toJson(userInfo))));
        } else {
            function.respond(buildResponse("" + msg, -1, null));
        }
        return null;
    }

    public Unit sendObjectResult(WVJBWebView.ResponseCallback function, Boolean success, String msg, AuthResult userInfo) {
        if (success) {
            function.respond(buildResponse("", 0, (JsonObject) jsonParser.parse(new Gson().toJson(userInfo))));
        } else {
            function.respond(buildResponse("" + msg, -1, null));
        }

        return null;
    }

    /**
     * Applies the zoom, layout, cache, storage, user agent and file-access settings to the web
     * view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView() {
        // Pinch zoom is on, while the on-screen zoom buttons stay hidden.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // A wide viewport with overview mode fits pages laid out for desktop widths onto the
        // screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);


        // Every save-password request that reaches the chrome extension returns true.
        webView.setWebChromeClientExtension(new ProxyWebChromeClientExtension() {

            @Override
            public boolean onSavePassword(ValueCallback<String> valueCallback, String host, String username, String password, String resultMsg, String url, boolean isUserModificationAllowed) {
                return true;
            }


        });


        // ssl_clear is a one-shot flag. SSL preferences are cleared once, and the flag is then
        // removed so later setups skip the clearing.
        boolean needClean = ConfigStore.SettingsStore.readBool("ssl_clear", false);

        if (needClean) {
            webView.clearSslPreferences();
            ConfigStore.SettingsStore.remove("ssl_clear");
        }

        // With a connection, the cache is bypassed so every load comes fresh from the network.
        boolean isConn = CommonUtils.isNetworkConnected(activity);
        if (isConn) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            //无网情况下，直接从缓存中获取
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The mixed content mode is set only when getX5WebViewExtension() returns null, and it
        // uses the platform android.webkit constant.
        if (webView.getX5WebViewExtension() == null) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);//设置WebView支持JavaScript
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setGeolocationEnabled(true);


        /**
         * 设置UserAgent
         */
        StringBuilder builder = new StringBuilder().append(webView.getSettings().getUserAgentString())
                .append(" CombWebView(");
        // If the package lookup fails, the version stays empty. appendAndBuild gets the version
        // and the closing parenthesis, so for versionName 3.2.1 the agent ends with
        // CombWebView(3.2.1).
        String versionName = "";
        try {
            versionName = "" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        String userAgent = Helpers.appendAndBuild(builder, versionName, ")");
        webView.getSettings().setUserAgentString(userAgent);

        // The web view stores neither passwords nor form data.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);

        // Removes the three interfaces that older system WebViews inject, so page scripts cannot
        // reach them. File access is then blocked for pages and for file URLs.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Fixed status codes for bridge answers. NOT_LOGIN carries 101, which checkLoggedIn sends.
     */
    public enum JSAPI {
        NOT_LOGIN(101, "");

        public int STATUS;
        public String MSG;

        JSAPI(int status, String msg) {
            this.STATUS = status;
            this.MSG = msg;
        }
    }
}
