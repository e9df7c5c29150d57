/*
 * Implements the payment entry point. pay checks a request, builds the matching PayPlatform by
 * reflection, lets it initialise and check its status, then starts payment either directly or
 * through PaymentActivity. Platforms report back through PayPosterImpl, which delivers status and
 * results on the main thread to the two inner delegates. Both delegates read and clear the single
 * stored mPayRequest, so only one payment is tracked at a time, and a new pay call replaces the
 * previous one. dispose tears down every cached platform and drops the callbacks and the stored
 * request.
 */
package com.sytalor.paysdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sytalor.paysdk.callback.PayPlatformStatusCallback;
import com.sytalor.paysdk.callback.PayResultCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AXFPaySDK extends AXFPay {
    public static final String TAG = "AXFPaySDK";

    /**
     * Cache of created platforms; a platform stays here until dispose, so its state carries over
     * between payments.
     */
    public Map<Platform, PayPlatform> mPayPlatforms;

    public PayPoster mPayPoster;

    public PayPlatformStatusDelegate mPayPlatformStatusDelegate;

    /**
     * The payment in progress: set by pay, resumed on an Available status, and cleared by a result
     * or by a non-Available status for its platform.
     */
    public PayRequest mPayRequest;
    public PayResultDelegate mPayResultDelegate = new PayResultDelegate();
    public Map<Platform, Map<String, String>> mInitParameter;

    public AXFPaySDK() {
        mPayPlatformStatusDelegate = new PayPlatformStatusDelegate();
        // The poster is given both delegates, and every platform created later receives this same
        // poster, so all their reports reach these delegates.
        mPayPoster = new PayPosterImpl(mPayResultDelegate, mPayPlatformStatusDelegate);
        mPayPlatforms = new HashMap<Platform, PayPlatform>();
        mInitParameter = new HashMap<Platform, Map<String, String>>();
    }

    @SuppressWarnings("unchecked")
    private PayPlatform createPayPlatform(Platform platform) {
        // The platform class must have a public constructor that takes only a PayPoster; any
        // reflection failure is printed and the method returns null.
        try {
            Class<PayPlatform> clazz = (Class<PayPlatform>) Class.forName(getPayPlatformClassName(platform));
            Constructor<PayPlatform> constructor = clazz.getConstructor(PayPoster.class);
            return constructor.newInstance(mPayPoster);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the class name from this package. For example, WechatPay gives
     * com.sytalor.paysdk.platform.wechatpay.WechatPayPlatform.
     */
    private String getPayPlatformClassName(Platform platform) {
        // Swaps the simple name in the PayPlatform class name for "platform" to get the sibling
        // package, then appends the lower-cased enum name, then the enum name plus Platform; for
        // example, AliPay gives com.sytalor.paysdk.platform.alipay.AliPayPlatform.
        String name = PayPlatform.class.getName().replace(PayPlatform.class.getSimpleName(), "platform");
        name += ("." + platform.name().toLowerCase());
        name += ("." + platform.name() + "Platform");
        return name;
    }

    private void startPayAfterPlatformStatusCheck(PayRequest request) {
        PayPlatform payPlatform = getPayPlatform(request.getPlatform());
        // A platform that needs Activity callbacks is started inside PaymentActivity, which reads
        // the Platform and PayParameter extras under these keys and calls pay itself.
        if (payPlatform.useActivityPayDelegate()) {
            Intent intent = new Intent(request.getActivity(), PaymentActivity.class);
            intent.putExtra("Platform", request.getPlatform());
            intent.putExtra("PayParameter", request.getPayParameter());
            request.getActivity().startActivity(intent);
        } else {
            payPlatform.pay(request.getActivity(), request.getPayParameter());
        }
    }

    @Override
    public void dispose() {
        // Each platform gets onPlatformDestroy before the cache is cleared, so the next
        // getPayPlatform builds a fresh instance by reflection.
        for (Platform key : mPayPlatforms.keySet()) {
            PayPlatform platform = mPayPlatforms.get(key);
            if (platform != null) {
                platform.onPlatformDestroy();
            }
        }

        mPayPlatforms.clear();

        mPayPlatformStatusDelegate.setCallback(null);
        mPayResultDelegate.clear();

        mPayRequest = null;
    }

    @Override
    public PayPlatform getPayPlatform(Platform platform) {
        // A failed creation is not cached, so later calls retry the reflection.
        PayPlatform payPlatform = mPayPlatforms.get(platform);
        if (payPlatform == null) {
            payPlatform = createPayPlatform(platform);
            if (payPlatform != null) {
                mPayPlatforms.put(platform, payPlatform);
            }
        }

        return payPlatform;
    }

    @Override
    public boolean isPlatformInstalled(Platform platform) {
        try {
            // Only tests whether the platform class can be loaded from the class path.
            Class.forName(getPayPlatformClassName(platform));
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void pay(PayRequest payRequest) {
        // A request without a platform, activity or pay parameter is dropped, and no status or
        // result is posted.
        if (payRequest.getPlatform() == null) {
            return;
        }

        if (payRequest.getActivity() == null) {
            return;
        }

        if (payRequest.getPayParameter() == null) {
            return;
        }

        if (!isPlatformInstalled(payRequest.getPlatform())) {
            // Reported through the poster, so the status callback fires on the main thread through
            // the Handler rather than inside this call.
            mPayPoster.post(payRequest.getPlatform(), PayPlatformStatus.Unavailable, null);
            return;
        }

        // Stored before the status check so that the status delegate can resume or discard this
        // request when the platform posts Available or another status.
        mPayRequest = payRequest;

        PayPlatform payPlatform = getPayPlatform(payRequest.getPlatform());
        payPlatform.onPlatformInit(payRequest.getActivity(), payRequest.getInitParameter());
        // A true return means the platform is checking its status itself; payment then waits for
        // it to post Available, which restarts payment through PayPlatformStatusDelegate.
        if (!payPlatform.onPlatformStatusCheck(payRequest.getActivity(), payRequest)) {
            startPayAfterPlatformStatusCheck(payRequest);
        }
    }

    @Override
    public void register(PayResultCallback callback) {
        mPayResultDelegate.register(callback);
    }

    @Override
    public void setPayPlatformStatusCallback(PayPlatformStatusCallback callback) {
        mPayPlatformStatusDelegate.setCallback(callback);
    }

    @Override
    public void unregister(PayResultCallback callback) {
        mPayResultDelegate.unregister(callback);
    }

    /**
     * The user callback is told first. After that, Available resumes the stored request and any
     * other status for the stored request's platform discards it.
     */
    public class PayPlatformStatusDelegate implements PayPlatformStatusCallback {
        public PayPlatformStatusCallback mCallback;

        private PayPlatformStatusDelegate() {
        }

        @Override
        public void onPayPlatformStatus(Platform platform, PayPlatformStatus status, @Nullable Bundle data) {
            if (mCallback != null) {
                mCallback.onPayPlatformStatus(platform, status, data);
            }

            if (status == PayPlatformStatus.Available) {
                if (mPayRequest != null) {
                    startPayAfterPlatformStatusCheck(mPayRequest);
                }
            } else if (mPayRequest != null && mPayRequest.getPlatform() == platform) {
                mPayRequest = null;
            }
        }

        public void setCallback(PayPlatformStatusCallback callback) {
            mCallback = callback;
        }
    }

    public class PayResultDelegate implements PayResultCallback {
        public List<PayResultCallback> mPayResultCallbacks;

        private PayResultDelegate() {
        }

        public void clear() {
            if (mPayResultCallbacks != null) {
                mPayResultCallbacks.clear();
            }
        }

        @Override
        public void onPayResult(Platform platform, PayResult result, @Nullable Bundle data) {
            // Results that arrive with no stored request are dropped. Listeners hear only results
            // for the stored request's platform, yet any result clears the stored request.
            if (mPayRequest != null) {
                if (platform == mPayRequest.getPlatform() && mPayResultCallbacks != null) {
                    for (int i = 0; i < mPayResultCallbacks.size(); i++) {
                        mPayResultCallbacks.get(i).onPayResult(platform, result, data);
                    }
                }

                mPayRequest = null;
            }
        }

        public void register(PayResultCallback callback) {
            if (mPayResultCallbacks == null) {
                mPayResultCallbacks = new ArrayList<PayResultCallback>();
            }

            // Null callbacks and callbacks already registered (compared by equals) are ignored, so
            // each listener is called at most once per result.
            if (callback != null && !mPayResultCallbacks.contains(callback)) {
                mPayResultCallbacks.add(callback);
            }
        }

        public void unregister(PayResultCallback callback) {
            if (mPayResultCallbacks != null && callback != null) {
                mPayResultCallbacks.remove(callback);
            }
        }
    }
}
