package app.network;

import app.util.prefs.LoginPrefs;

import com.edu.eduapp.base.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request with the builder that AuthInterceptor.addAuthHeaders returns for the token
 * stored under "token" in LoginPrefs.
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token is read on every request, so a newly stored token takes effect on the next
        // call.
        String token = LoginPrefs.getString(MyApplication.appContext, "token");
        Request request = chain.request();
        Request.Builder builder = AuthInterceptor.addAuthHeaders(request, token);
        return chain.proceed(builder.build());
    }

}
