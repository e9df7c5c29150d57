/*
 * Serializes a request value with Gson and adds user_info_id and user_info_name taken from
 * LoginPrefs. The result goes through PayloadCodec.encodePayload and is sent as the single date
 * field of a DateWrapper, serialized as JSON.
 */
package app.network;

import app.util.prefs.LoginPrefs;

import com.edu.eduapp.base.MyApplication;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.bean.DateWrapper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class RequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * The body sent is always the JSON of a DateWrapper. If the value does not serialize to a JSON
     * object, or encoding fails, an IOException is thrown instead.
     */
    @Override
    public RequestBody convert(T value) throws IOException {

        DateWrapper dateWrapper = new DateWrapper();
        String s = gson.toJson(value);
        try {
            // org.json is used only to add the two user keys; JSONObject.put replaces any
            // same-named fields the value already had.
            JSONObject jsonObject = new JSONObject(s);
            jsonObject.put("user_info_id", LoginPrefs.getString(MyApplication.appContext, "keyId"));
            jsonObject.put("user_info_name", LoginPrefs.getString(MyApplication.appContext, "userName"));
            dateWrapper.setDate(PayloadCodec.encodePayload(jsonObject.toString()));
        } catch (Exception e) {
            throw new IOException(e);
        }
        // The wrapper is serialized with the same Gson, and the encoded string becomes its only
        // content.
        s = gson.toJson(dateWrapper);
        return RequestBody.create(MEDIA_TYPE, s);
    }


}
