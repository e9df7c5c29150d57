/*
 * UnionPay integration: onPlatformInit sets a platform-wide mode from the init map, and pay()
 * launches the UnionPay SDK with the order's provider ids, order info and mode. The outcome
 * arrives later through onActivityResult, which reads the pay_result extra, reports it via
 * postPayResult and finishes the activity it was given. UnionPayInfo is the Parcelable data
 * carrier shared with UnionPayParameter.
 */
package com.sytalor.paysdk.platform.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.unionpay.UPPayAssistEx;
import com.sytalor.paysdk.PayParameter;
import com.sytalor.paysdk.PayPlatform;
import com.sytalor.paysdk.PayPoster;
import com.sytalor.paysdk.PayResult;
import com.sytalor.paysdk.Platform;

import java.util.Map;

public class UnionPayPlatform extends PayPlatform<UnionPayPlatform.UnionPayInfo> {

    /**
     * The default "00" applies until onPlatformInit supplies union_pay_mode.
     */
    public String mode = "00";

    public UnionPayPlatform(PayPoster paySdk) {
        super(paySdk, Platform.UnionPay);
    }

    /**
     * Returns true, whereas the Alipay platform keeps the inherited setting; onActivityResult
     * finishes the activity it receives in every branch.
     */
    @Override
    public boolean useActivityPayDelegate() {
        return true;
    }

    /**
     * A null map leaves the current mode unchanged; a map without union_pay_mode, or with an empty
     * value, resets mode to "00".
     */
    @Override
    public void onPlatformInit(Context context, Map<String, String> params) {
        if (null == params) {
            return;
        }
        mode = params.get("union_pay_mode");
        mode = TextUtils.isEmpty(mode) ? "00" : mode;
    }

    /**
     * A non-empty order-level mode takes priority over the platform mode; for example, if
     * info.mode is null and the platform mode is "00", then "00" is passed.
     */
    @Override
    public void pay(Activity activity, PayParameter<UnionPayInfo> parameter) {
        UnionPayInfo info = parameter.get();
        UPPayAssistEx.startPay(activity, info.spId, info.sysProvider, info.orderInfo,
                TextUtils.isEmpty(info.mode) ? mode : info.mode);
    }

    /**
     * requestCode and resultCode are not examined. If the intent or its extras are missing, the
     * activity is finished without posting any result.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

        if (data == null) {
            activity.finish();
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            activity.finish();
            return;
        }
        // pay_result返回值说明： success --- 支付成功 fail --- 支付失败 cancel --- 支付取消
        String str = extras.getString("pay_result");
        // Matching ignores case, so "SUCCESS" also counts as success; a missing pay_result or any
        // other text posts Error.
        if ("success".equalsIgnoreCase(str)) {
            // 成功
            postPayResult(PayResult.Success, extras);
        } else if ("fail".equalsIgnoreCase(str)) {
            postPayResult(PayResult.Failure, extras);
            // 失败
        } else if ("cancel".equalsIgnoreCase(str)) {
            // 操作取消
            postPayResult(PayResult.Cancel, extras);
        } else {
            postPayResult(PayResult.Error, extras);
        }
        // Reached after every posted result, closing the activity.
        activity.finish();
    }

    public static class UnionPayInfo implements Parcelable {

        public static final Creator<UnionPayInfo> CREATOR = new Creator<UnionPayInfo>() {
            @Override
            public UnionPayInfo createFromParcel(Parcel source) {
                return new UnionPayInfo(source);
            }

            @Override
            public UnionPayInfo[] newArray(int size) {
                return new UnionPayInfo[size];
            }
        };
        public String spId;
        public String sysProvider;
        public String orderInfo;
        public String mode;

        public UnionPayInfo() {

        }

        /**
         * Fields are read in the same order that writeToParcel writes them: spId, sysProvider,
         * orderInfo, mode.
         */
        public UnionPayInfo(Parcel source) {
            spId = source.readString();
            sysProvider = source.readString();
            orderInfo = source.readString();
            mode = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(spId);
            dest.writeString(sysProvider);
            dest.writeString(orderInfo);
            dest.writeString(mode);
        }
    }
}
