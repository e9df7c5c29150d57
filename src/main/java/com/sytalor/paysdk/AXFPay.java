/*
 * Declares the payment entry point that callers reach through getInstance, which returns one
 * shared AXFPaySDK created on first use.
 */
package com.sytalor.paysdk;

import com.sytalor.paysdk.callback.PayPlatformStatusCallback;
import com.sytalor.paysdk.callback.PayResultCallback;

public abstract class AXFPay {
    public static AXFPay instance;

    /**
     * Checks for null once without locking and again inside the lock on AXFPaySDK.class, so
     * concurrent first callers create only one instance.
     */
    public static AXFPay getInstance() {
        if (instance == null) {
            synchronized (AXFPaySDK.class) {
                if (instance == null) {
                    instance = new AXFPaySDK();
                }
            }
        }
        return instance;
    }

    public abstract void dispose();

    public abstract PayPlatform getPayPlatform(Platform platform);

    /**
     * 判断对应的支付平台是否可用
     */
    public abstract boolean isPlatformInstalled(Platform platform);

    /**
     * 发起支付请求
     */
    public abstract void pay(PayRequest request);

    /**
     * 设置支付结果回调
     */
    public abstract void register(PayResultCallback callback);

    public abstract void setPayPlatformStatusCallback(PayPlatformStatusCallback callback);

    public abstract void unregister(PayResultCallback callback);
}
