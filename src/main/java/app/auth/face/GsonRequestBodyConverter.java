/*
 * Turns a request object into the body sent to the server: the object is serialized with Gson, the
 * JSON text is encoded by RandomPaddingCodec, the encoded text is set on a DataPathInfo through
 * setDate, and that wrapper is serialized again as the final body.
 */
package app.auth.face;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import app.account.model.DataPathInfo;
import app.util.AuthStatusFlags;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * UTF-8 JSON media type used for every body this converter creates.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public final Gson gson;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        DataPathInfo pathInfo = new DataPathInfo();
        String jsonString;
        if (AuthStatusFlags.fingerprintVerifying) {
            jsonString = gson.toJson(value);
        }
        jsonString = gson.toJson(value);
        String encryptedString = RandomPaddingCodec.encode(jsonString);
        pathInfo.setDate(encryptedString);
        String finalJson = gson.toJson(pathInfo);
        return RequestBody.create(JSON_MEDIA_TYPE, finalJson);
    }
}
