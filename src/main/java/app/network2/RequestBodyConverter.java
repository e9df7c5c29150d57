/*
 * Serialises a request object with Gson and adds the stored user key id and user name to that
 * JSON. It passes the result through Sm2Crypto.encrypt and sends only the ciphertext, wrapped in a
 * DateWrapper that Gson serialises again.
 */
package app.network2;

import com.edu.eduapp.base.MyApplication;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.util.prefs.LoginPrefs;
import app.bean.DateWrapper;
import app.security.sm2.Sm2Crypto;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 加密Http传输报文
 */
public class RequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) {
        // 附加用户信息后加密，放入DateWrapper的date中作为body传输
        DateWrapper dateWrapper = new DateWrapper();
        String jsonString = gson.toJson(value);
        String m = "";
        try {
            // The value must serialise to a JSON object; a list or primitive makes JSONObject
            // throw, which surfaces as the IllegalArgumentException below.
            JSONObject jsonObj = new JSONObject(jsonString);
            // put overwrites any user_info_id or user_info_name the value already has; with
            // org.json, a null stored value removes the key instead.
            jsonObj.put("user_info_id", LoginPrefs.getString(MyApplication.appContext, "keyId"));
            jsonObj.put("user_info_name", LoginPrefs.getString(MyApplication.appContext, "userName"));
            m = jsonObj.toString();
            String encrypt = Sm2Crypto.encrypt(m);
            dateWrapper.setDate(encrypt);
        } catch (Exception e) {
            throw new IllegalArgumentException("Unable to build encrypted request body", e);
        }
        jsonString = gson.toJson(dateWrapper);
        return RequestBody.create(MEDIA_TYPE, jsonString);
    }
}
