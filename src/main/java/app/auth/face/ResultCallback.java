package app.auth.face;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the CAS SDK Retrofit callbacks. A 2xx reply with a body goes to onSuccess; an HTTP error,
 * an empty body, a transport failure or an exception thrown by onSuccess goes to onError with one
 * message string.
 */
public abstract class ResultCallback<T> implements Callback<T> {

    public abstract void onSuccess(T body) throws IOException;

    public abstract void onError(String errorMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onError(response.code() + " " + response.message());
            return;
        }
        try {
            onSuccess(body);
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(t.getMessage());
    }
}
