/*
 * Connects the pay SDK's platform lifecycle to the WeChat open SDK. onPlatformInit creates and
 * registers the IWXAPI from the "appid" init entry, and the Activity callbacks pass incoming
 * intents to handleIntent with this object as handler. pay sends the PayReq, and onResp turns the
 * pay response into a PayResult. The IWXAPI and the Activity reference are shared state, so
 * onPlatformInit must have created the API before the Activity and pay callbacks run, and
 * onActivityDestroy releases both.
 */
package com.sytalor.paysdk.platform.wechatpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sytalor.paysdk.PayParameter;
import com.sytalor.paysdk.PayPlatform;
import com.sytalor.paysdk.PayPlatformStatus;
import com.sytalor.paysdk.PayPoster;
import com.sytalor.paysdk.PayRequest;
import com.sytalor.paysdk.PayResult;
import com.sytalor.paysdk.Platform;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 微信支付
 */
public class WechatPayPlatform extends PayPlatform<PayReq> implements IWXAPIEventHandler {

    public static final String TAG = "WechatPayPlatform";

    // 微信Api
    public IWXAPI mWXApi;

    public SoftReference<Activity> mActivityReference;

    public WechatPayPlatform(PayPoster payPoster) {
        super(payPoster, Platform.WechatPay);
    }

    @Override
    public void onPlatformInit(Context context, Map<String, String> initParam){
        // Init is skipped once an API exists. A missing appid posts Unavailable and leaves mWXApi
        // null.
        if(mWXApi == null){
            if(initParam != null && initParam.containsKey("appid")){
                mWXApi = WXAPIFactory.createWXAPI(context, initParam.get("appid"));
                mWXApi.registerApp(initParam.get("appid"));
            }else{
                Bundle result = new Bundle();
                result.putString("msg", "WechatPay needs InitParameter.APPID to initialization");
                postPayPlatformStatus(PayPlatformStatus.Unavailable, result);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(mActivityReference != null){
            mActivityReference.clear();
            mActivityReference = null;
        }
        // Holds the Activity that onResp finishes once a pay result arrives.
        mActivityReference = new SoftReference<>(activity);
        mWXApi.handleIntent(activity.getIntent(), this);
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        // Replacing the Activity's intent makes later getIntent calls return the intent that
        // carried this response.
        activity.setIntent(intent);
        mWXApi.handleIntent(intent, this);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        mActivityReference.clear();
        mActivityReference = null;
        // Teardown clears the API, so onPlatformInit has to run again before the next payment.
        mWXApi.unregisterApp();
        mWXApi.detach();
        mWXApi = null;
    }

    @Override
    public boolean onPlatformStatusCheck(final Context ctx, final PayRequest request) {
        // When no API has been created, no status is posted; the method returns true in every
        // case.
        if(mWXApi != null){
            if(mWXApi.isWXAppInstalled()){
                // minimum WeChat API level that supports payment
                boolean isAvailable = mWXApi.getWXAppSupportAPI() >= 570425345;
                postPayPlatformStatus(isAvailable ? PayPlatformStatus.Available : PayPlatformStatus.Unavailable, null);
            }else{
                postPayPlatformStatus(PayPlatformStatus.Unavailable, null);
            }
        }
        return true;
    }

    @Override
    public void pay(Activity activity, final PayParameter<PayReq> param) {
        // The request is sent as built, and its outcome arrives later through onResp, after WeChat
        // delivers an intent that handleIntent processes.
        mWXApi.sendReq(param.get());
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // to do nothing
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = baseResp.errCode;
        // The whole response is copied into a Bundle, so listeners get every response field along
        // with the result.
        Bundle bundle = new Bundle();
        baseResp.toBundle(bundle);

        // 5: pay command type
        if(baseResp.getType() == 5){
            // Any other error code posts no result, but the Activity is still finished below.
            switch (baseResp.errCode) {
                case 0:
                    // 支付成功回调
                    postPayResult(PayResult.Success, bundle);
                    break;
                case -1:
                    // 支付失败回调
                    postPayResult(PayResult.Error, bundle);
                    break;
                case -2:
                    // 支付取消回调
                    postPayResult(PayResult.Cancel, bundle);
                    break;
            }
            // 支付回调做结束页面
            mActivityReference.get().finish();
        }
    }
}
