/*
 * Turns a response into the declared type. It reads the body once and parses it as an ApiResult,
 * then decodes the result field with PayloadCodec when it is present. It rebuilds the msg, status
 * and result object with fastjson and hands that JSON to Gson's TypeAdapter.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.bean.ApiResult;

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

    private Reader StringToReader(String str) {
        return new StringReader(str);
    }

    /**
     * 读取响应体，若 result 字段非空则先解码，再交给 TypeAdapter 转换为目标类型。
     * ResponseBody 只能读取一次，读取后在 finally 中关闭。
     *
     * @param body 响应体
     */
    @Override
    public T convert(ResponseBody body) {
        try {
            // The whole body is read into memory; it can be read only once, which is why the
            // finally block closes it.
            String string1 = body.string();
            ApiResult apiResult = mGson.fromJson(string1, ApiResult.class);
            // An empty or missing result field skips decoding, and the ApiResult is passed on
            // unchanged.
            if (!TextUtils.isEmpty(apiResult.getResult())) {
                String payload = PayloadCodec.decodePayload(apiResult.getResult());
                apiResult.setResult(payload);
                JSONObject result = new JSONObject();
                result.put("msg", apiResult.getMsg());
                result.put("status", apiResult.getStatus());
                // The decoded text is parsed as JSON rather than stored as a string. OrderedField
                // keeps key order, so the adapter sees fields as sent.
                result.put("result", JSON.parse(payload, Feature.OrderedField));
                // WriteMapNullValue keeps keys with null values in the output, unlike Gson's
                // default, which drops them.
                String string = JSON.toJSONString(result, SerializerFeature.WriteMapNullValue);
                return adapter.fromJson(string);
            }
            // Gson's default output omits null fields, so the adapter sees only fields that are
            // present.
            String string = mGson.toJson(apiResult);
            return adapter.fromJson(string);
        } catch (Exception e) {
            // Every failure, including parse and decode errors, becomes an unchecked
            // RuntimeException that carries only the message.
            throw new RuntimeException(e.getMessage());
        } finally {
            body.close();
        }
    }
}
