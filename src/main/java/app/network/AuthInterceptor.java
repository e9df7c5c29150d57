package app.network;

import android.text.TextUtils;

import app.util.prefs.LoginPrefs;

import com.edu.eduapp.base.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every portal request with the session token saved at login (LoginPrefs "token").
 */
public class AuthInterceptor implements Interceptor {

    /** Header that carries the session token to the portal. */
    public static final String AUTH_HEADER = "Blade-Auth";

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = LoginPrefs.getString(MyApplication.appContext, "token");
        return chain.proceed(addAuthHeaders(chain.request(), token).build());
    }

    /**
     * A builder of the request with the token header set; without a token (not logged in) the
     * request goes out unsigned.
     */
    public static Request.Builder addAuthHeaders(Request request, String token) {
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(token)) {
            builder.header(AUTH_HEADER, "bearer " + token);
        }
        return builder;
    }
}
