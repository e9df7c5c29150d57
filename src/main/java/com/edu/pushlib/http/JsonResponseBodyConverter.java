/*
 * Retrofit converter that reads a body as a status/msg/result JSON envelope. A non-empty result is
 * decoded by OneStepHttpConstant.oneStepDecode, parsed as JSON and re-wrapped with status and msg
 * before the TypeAdapter builds T; otherwise the envelope itself is re-serialised and adapted. The
 * body is closed in every case, and any failure is rethrown as a RuntimeException carrying only
 * the message.
 */
package com.edu.pushlib.http;

import android.text.TextUtils;

import com.edu.pushlib.EDUPush;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * http请求返回对象，请统一使用此类进行解析。
 */
public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson mGson;
    public final TypeAdapter<T> adapter;
    public JsonParser parser = new JsonParser();

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.mGson = gson;
        this.adapter = adapter;
    }
    private Reader StringToReader(String result){
        return new StringReader(result);
    }

    @Override
    public T convert(ResponseBody value){
        T ret = null;
        String json = null;
        try {
            json = value.string();
            ResultEncryption resultEncryption = mGson.fromJson(json, ResultEncryption.class);
            // An empty or absent result means there is no encoded payload, so the envelope goes
            // straight to the adapter.
            if (TextUtils.isEmpty(resultEncryption.getResult())) {
                ret = adapter.fromJson(mGson.toJson(resultEncryption));
            } else {
                String result = OneStepHttpConstant.oneStepDecode(resultEncryption.getResult());
                resultEncryption.setResult(result);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("msg", resultEncryption.getMsg());
                jsonObject.addProperty("status", resultEncryption.getStatus());
                // The decoded result is added as parsed JSON rather than as a string, so T can
                // declare it as an object or an array.
                jsonObject.add("result", parser.parse(result));
                if (EDUPush.isDEBUG()) {
                    String str1 = mGson.toJson(jsonObject);
                }
                ret = adapter.fromJson(mGson.toJson(jsonObject));
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();
        }
        return ret;
    }
}
