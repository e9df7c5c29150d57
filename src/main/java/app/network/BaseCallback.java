/*
 * An RxJava observer of portal calls that reduces each outcome to one of two callbacks: onNext
 * hands a non-null reply to onSuccess, and onError words the throwable as a message for onFail.
 * Subclasses supply only those two; start and completion do nothing.
 */
package app.network;

import android.content.Context;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.http.RetrofitException;

import io.reactivex.observers.ResourceObserver;

import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public abstract class BaseCallback<T> extends ResourceObserver<T>  {


    public static final String TAG = "CallBack";

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        Context context = MyApplication.appContext;
        try {
            // Checked in order, so the first matching type decides; a RetrofitException's message
            // is passed on as it stands.
            if (e instanceof RetrofitException) {

                RetrofitException re = (RetrofitException) e;
                onFail(re.getMessage());//服务器和网络通讯异常

            } else if (e instanceof UnknownError) {

                onFail(context.getString(R.string.edu_service_exception));
            } else if (e instanceof JSONException || e instanceof ParseException) {

                onFail(context.getString(R.string.edu_data_exception));//数据解析
            } else if (e instanceof SSLHandshakeException) {

                onFail(context.getString(R.string.edu_ssl_error));
            } else if (e instanceof IllegalStateException) {

                e.getMessage();
                // These three cases report failure with an empty message; e.g. a throwable whose
                // message is "HTTP 303" matches the 303 branch and yields onFail("").
                onFail("");

            } else if ("Canceled".equals(e.getMessage())) {
                //请求被取消时抛出Canceled
                e.getMessage();
                onFail("");

            } else if (e.getMessage() != null && e.getMessage().contains("303")) {
                // 303时不提示错误信息
                onFail("");

            } else {
                onFail(e.getMessage());
            }
            e.getMessage();
        } catch (Exception ex) {
            // Should wording the error throw, the generic service text is sent instead.
            onFail(context.getString(R.string.edu_service_exception));
        }
    }

    @Override
    public void onNext(T apiResult) {
        try {
            if (apiResult == null) {
                onFail("数据错误：null");
                return;
            }
            // A throw inside onSuccess is caught below and turned into onFail, so one reply can
            // reach both callbacks.
            onSuccess(apiResult);
        } catch (Exception e) {
            e.printStackTrace();
            onFail("数据异常！");
        }
    }


    /**
     * API正确回调
     */
    public abstract void onSuccess(T apiResult);

    /**
     * API错误回调
     */
    public abstract void onFail(String errMsg);

}
