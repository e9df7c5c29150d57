/*
 * Holds the process-wide AuthApi. getApi creates it lazily with double-checked locking on the
 * volatile field, and createApi wires an OkHttp client (20-second connect timeout,
 * AuthInterceptor, the IPv4-first resolver, optional body logging) into Retrofit with the encoding
 * converter factory and main-thread callbacks.
 */
package app.auth.face;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import app.util.AppUtils;
import app.util.AuthStatusFlags;
import app.util.FaceFingerprintLogin;

public class RetrofitClient {
    /**
     * Empty until it is set, or filled from the stored httpUrl value when the api is first built;
     * changing it later does not affect an api that already exists.
     */
    public static String baseUrl = "";
    public static volatile AuthApi api;

    public static AuthApi getApi() {
        if (api == null) {
            synchronized (RetrofitClient.class) {
                if (api == null) {
                    createApi();
                }
            }
        }
        return api;
    }

    public static void createApi() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.addInterceptor(new AuthInterceptor());
            // Logging is added only if the flag is set when the api is built, and its output goes
            // to NoOpLogger.
            if (AuthStatusFlags.fingerprintVerifying) {
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(NoOpLogger.INSTANCE);
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(httpLoggingInterceptor);
            }
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = (String) AppUtils.getFaceFingerprintValue(FaceFingerprintLogin.appContext, "httpUrl", "");
            }
            builder.dns(new IPv4FirstDns());
            Retrofit.Builder builder2 = new Retrofit.Builder().client(builder.build());
            // results come back on the main thread, as Retrofit does on Android (not on a plain JVM host)
            builder2.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
            Gson gson = new Gson();
            builder2.addConverterFactory(new EncodedGsonConverterFactory(gson));
            // Retrofit's baseUrl throws on an empty or malformed URL, and that error lands in the
            // catch below.
            Retrofit retrofit = builder2.baseUrl(baseUrl).build();
            api = retrofit.create(AuthApi.class);
        } catch (Exception e) {
            String message = e.getMessage();
            // callers report it through their error paths instead of meeting a null api
            throw new IllegalStateException(message, e);
        }
    }
}
