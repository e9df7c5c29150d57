/*
 * Parameter object for UnionPay payments that wraps a single UnionPayInfo holding the service
 * provider id, system provider, order info and an optional mode. The setters write into that
 * wrapped object and return this for chaining. get() hands back the same instance, so later setter
 * calls are seen by anyone holding it. Parcelling is delegated wholly to UnionPayInfo.
 */
package com.sytalor.paysdk.platform.unionpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.sytalor.paysdk.PayParameter;

public class UnionPayParameter extends PayParameter<UnionPayPlatform.UnionPayInfo> implements Parcelable {

    public static final Creator<UnionPayParameter> CREATOR = new Creator<UnionPayParameter>() {
        @Override
        public UnionPayParameter createFromParcel(Parcel source) {
            return new UnionPayParameter(source);
        }

        @Override
        public UnionPayParameter[] newArray(int size) {
            return new UnionPayParameter[size];
        }
    };
    public UnionPayPlatform.UnionPayInfo mUnionPayInfo;

    public UnionPayParameter() {
        mUnionPayInfo = new UnionPayPlatform.UnionPayInfo();
    }

    /**
     * Only orderInfo is set; spId, sysProvider and mode stay null until their setters are called.
     */
    public UnionPayParameter(String orderInfo) {
        mUnionPayInfo = new UnionPayPlatform.UnionPayInfo();
        mUnionPayInfo.orderInfo = orderInfo;
    }

    public UnionPayParameter(Parcel source) {
        // Uses UnionPayInfo's class loader so that its CREATOR can be found when unparcelling.
        mUnionPayInfo = source.readParcelable(UnionPayPlatform.UnionPayInfo.class.getClassLoader());
    }

    public UnionPayParameter setOrderInfo(String orderInfo) {
        mUnionPayInfo.orderInfo = orderInfo;
        return this;
    }

    /**
     * Leaving mode null or empty makes UnionPayPlatform.pay fall back to the platform-wide mode.
     */
    public UnionPayParameter setMode(String mode) {
        mUnionPayInfo.mode = mode;
        return this;
    }

    public UnionPayParameter setSpId(String spId) {
        mUnionPayInfo.spId = spId;
        return this;
    }

    public UnionPayParameter setSysProvider(String sysProvider) {
        mUnionPayInfo.sysProvider = sysProvider;
        return this;
    }

    @Override
    public UnionPayPlatform.UnionPayInfo get() {
        return mUnionPayInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUnionPayInfo, flags);
    }
}
