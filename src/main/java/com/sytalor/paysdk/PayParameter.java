package com.sytalor.paysdk;

import android.os.Parcelable;

/**
 * What a platform needs to start one payment, of the platform's own type P (an order string, a
 * WeChat PayReq, UnionPay order info). Parcelable, so PaymentActivity can receive it in its intent.
 */
public abstract class PayParameter<P> implements Parcelable {

    public abstract P get();
}
