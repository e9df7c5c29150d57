/*
 * Reads the whole response as text and parses it into an ApiResult with Gson. When the result
 * field is non-empty, it decrypts it with Sm2Crypto and rebuilds a msg/status/result object with
 * fastjson, keeping field order. The Gson adapter then binds that to the declared type. A response
 * with an empty result is re-serialised from the ApiResult unchanged.
 */
package app.network2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.bean.ApiResult;
import app.security.sm2.Sm2Crypto;

import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson mGson;

    public final TypeAdapter<T> adapter;

    public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.mGson = gson;
        this.adapter = adapter;
    }

    private Reader StringToReader(String value) {
        Reader in = new StringReader(value);
        return in;
    }

    @Override
    public T convert(ResponseBody responseBody) {
        try {
            String response = responseBody.string();

            ApiResult apiResult = mGson.fromJson(response, ApiResult.class);
            if (!TextUtils.isEmpty(apiResult.getResult())) {
                String result = Sm2Crypto.decrypt(apiResult.getResult());
                apiResult.setResult(result);

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("msg", apiResult.getMsg());
                jsonObject.put("status", apiResult.getStatus());
                // The decrypted text must be valid JSON; otherwise fastjson throws and the call
                // fails with a RuntimeException.
                jsonObject.put("result", JSON.parse(result, Feature.OrderedField));

                // WriteMapNullValue keeps a null msg or status as an explicit null instead of
                // dropping the key.
                String content = JSON.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue);

                return adapter.fromJson(content);
            } else {
                return adapter.fromJson(mGson.toJson(apiResult));
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        } finally {
            // Runs on every path, including decrypt and parse failures, so the body is always
            // closed.
            responseBody.close();
        }
    }
}
