/*
 * Reads a server reply into the target type. The body is first parsed as EncodedApiResponse; when
 * its result string is non-empty it is decoded with RandomPaddingCodec, parsed as JSON and rebuilt
 * into an object with msg, status and the decoded result, which the TypeAdapter then reads. When
 * the result is empty, the adapter reads the EncodedApiResponse serialized back to JSON.
 */
package app.auth.face;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.account.model.EncodedApiResponse;
import app.util.AuthStatusFlags;

public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public final JsonParser parser = new JsonParser();

    public GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T t;
        String async;
        try {
            async = value.string();
            EncodedApiResponse apiResponse2 = gson.fromJson(async, EncodedApiResponse.class);   //服务端返回的时候是加密过的，这里先转成明文
            // Replies with no result skip decoding and go straight to the adapter.
            if (!TextUtils.isEmpty(apiResponse2.getResult())) {
                String decode = RandomPaddingCodec.decode(apiResponse2.getResult());
                apiResponse2.setResult(decode);
                JsonObject data = new JsonObject();
                data.addProperty("msg", apiResponse2.getMsg());
                data.addProperty("status", apiResponse2.getStatus());
                // The decoded text is added as a JSON tree, not as a string, so a result such as
                // {"a":1} becomes a nested object the adapter can bind to the typed result field.
                JsonElement element = parser.parse(decode);
                data.add("result", element);
                String jsonString;
                if (AuthStatusFlags.fingerprintVerifying) {
                    jsonString = gson.toJson(data);
                }
                jsonString = gson.toJson(data);
                t = adapter.fromJson(jsonString);
            } else {
                t = adapter.fromJson(gson.toJson(apiResponse2));
            }
        } catch (Exception e) {
            // Any failure, including reading or Gson parse errors, is rethrown as an unchecked
            // RuntimeException carrying only the original message.
            throw new RuntimeException(e.getMessage());
        } finally {
            // Runs on success and failure alike, so the response body is always closed.
            value.close();
        }
        return t;
    }
}
