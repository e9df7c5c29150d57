/*
 * Wraps a WeChat PayReq so it can be filled by chained setters, returned through get(), and passed
 * between Android components as a Parcelable. Each setter writes one field onto the held PayReq
 * and returns this. writeToParcel turns the request into a Bundle with PayReq.toBundle. The Parcel
 * constructor reverses this with readBundle and fromBundle, so only the fields that PayReq puts in
 * its Bundle survive the round trip.
 */
package com.sytalor.paysdk.platform.wechatpay;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.sytalor.paysdk.PayParameter;

/**
 * 微信参数
 */
public class WechatPayParameter extends PayParameter<PayReq>
        implements Parcelable {

    /**
     * Only the Parcel constructor sets this, to the Bundle it reads back; the other constructors
     * leave it null, and writeToParcel builds a new Bundle instead of using it.
     */
    public Bundle mBundle;
    public PayReq mPayReq;

    public WechatPayParameter() {
        mPayReq = new PayReq();
    }

    public WechatPayParameter(@NonNull PayReq payReq) {
        // The given request is held, not copied, so later setter calls also change the caller's
        // PayReq.
        mPayReq = payReq;
    }

    public WechatPayParameter(Parcel parcel) {
        // Reads exactly one Bundle, matching the single writeBundle call in writeToParcel, so both
        // sides must change together.
        mBundle = parcel.readBundle();
        mPayReq = new PayReq();
        mPayReq.fromBundle(mBundle);
    }

    public WechatPayParameter  appId(String appId) {
        mPayReq.appId = appId;
        return this;
    }

    public WechatPayParameter  extData(String extData){
        mPayReq.extData = extData;
        return this;
    }

    public WechatPayParameter  nonceStr(String nonceStr){
        mPayReq.nonceStr = nonceStr;
        return this;
    }

    public WechatPayParameter options(PayReq.Options options){
        mPayReq.options = options;
        return this;
    }

    public WechatPayParameter  packageValue(String packageValue){
        mPayReq.packageValue = packageValue;
        return this;
    }

    public WechatPayParameter partnerId(String partnerId){
        mPayReq.partnerId = partnerId;
        return this;
    }

    public WechatPayParameter prepayId(String prepayId){
        mPayReq.prepayId = prepayId;
        return this;
    }

    public WechatPayParameter sign(String sign){
        mPayReq.sign = sign;
        return this;
    }

    public WechatPayParameter signType(String signType){
        mPayReq.signType = signType;
        return this;
    }

    public WechatPayParameter timeStamp(String timeStamp){
        mPayReq.timeStamp = timeStamp;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        mPayReq.toBundle(bundle);
        parcel.writeBundle(bundle);
    }

    public static final Creator<WechatPayParameter> CREATOR = new Creator<WechatPayParameter>() {
        @Override
        public WechatPayParameter createFromParcel(Parcel parcel) {
            return new WechatPayParameter(parcel);
        }

        @Override
        public WechatPayParameter[] newArray(int size) {
            return new WechatPayParameter[size];
        }
    };

    @Override
    public PayReq get() {
        return mPayReq;
    }
}
