/*
 * Declares the login endpoints as a Retrofit interface and serves a single shared proxy of it
 * through getInstance. Each method puts the language type into its path and returns an Observable
 * of a Result wrapper. The POST methods send their body object as the request body. Since these
 * are RxJava Observables, no request is sent until a caller subscribes, and each subscription
 * sends a request again.
 */
package com.edu.eduapp.http;

import com.edu.eduapp.http.bean.CheckLoginBean;
import com.edu.eduapp.http.bean.CheckLoginBody;
import com.edu.eduapp.http.bean.LoginBean;
import com.edu.eduapp.http.bean.LoginBody;
import com.edu.eduapp.http.bean.NewServiceConfig;
import com.edu.eduapp.http.bean.Result;
import com.edu.eduapp.http.bean.SendCodeBody;
import com.edu.eduapp.http.bean.UserId;
import com.edu.eduapp.http.bean.reminderBean;

import app.config.ApiUrls;
import app.network.ApiServiceFactory;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The login calls of the older login screen, on the same portal paths as EduApiService (the
 * replies are read through the Result / LoginBean names).
 */
public interface HttpHelper {

    /**
     * Creates the Retrofit proxy lazily on first use through Holder and returns the same instance
     * afterwards.
     */
    static HttpHelper getInstance() {
        return Holder.get();
    }

    /**
     * This is the only GET method; it needs the language type alone and no body.
     */
    @GET("app/login/getAccountTips/{languageType}")
    Observable<Result<reminderBean>> getAcountReminder(@Path("languageType") int languageType);

    @POST("app/login/checkAccount/{languageType}")
    Observable<Result<CheckLoginBean>> checkAccount(@Path("languageType") int languageType, @Body CheckLoginBody body);

    @POST("app/login/loginByPassword/{languageType}")
    Observable<Result<LoginBean>> userLogin(@Path("languageType") int languageType, @Body LoginBody body);

    @POST("app/login/loginBySms/{languageType}")
    Observable<Result<LoginBean>> smsLogin(@Path("languageType") int languageType, @Body LoginBody body);

    @POST("app/login/autoLogin/{languageType}")
    Observable<Result<LoginBean>> autoLogin(@Path("languageType") int languageType, @Body LoginBody body);

    @POST("app/login/loginByAccount/{languageType}")
    Observable<Result<LoginBean>> casLogin(@Path("languageType") int languageType, @Body LoginBody body);

    /**
     * The Result wraps only a Boolean, with no further data.
     */
    @POST("app/login/requestSmsCode/{languageType}")
    Observable<Result<Boolean>> sendCode(@Path("languageType") int languageType, @Body SendCodeBody body);

    /**
     * Sends the user id in a UserId body and reads back a NewServiceConfig.
     */
    @POST("app/login/getServiceConfig/{languageType}")
    Observable<Result<NewServiceConfig>> newServiceConfig(@Path("languageType") int languageType, @Body UserId body);

    /** One instance, against the platform address in force when first used. */
    final class Holder {
        /**
         * The field is volatile so that another thread never sees a proxy that is only partly
         * published.
         */
        private static volatile HttpHelper instance;

        static HttpHelper get() {
            // Double-checked locking: the unsynchronised check skips the lock once the proxy
            // exists, and the second check inside the lock stops two racing threads from each
            // building one.
            if (instance == null) {
                synchronized (Holder.class) {
                    if (instance == null) {
                        // The platform address is read only here. If it changes later, the
                        // existing proxy keeps the address it was built with.
                        instance = ApiServiceFactory.createRetrofit(ApiUrls.getPlatformApiUrl()).create(HttpHelper.class);
                    }
                }
            }
            return instance;
        }
    }
}
