/*
 * Supplies Retrofit with Gson-backed converters. One turns a request object into an encrypted JSON
 * body; the other decrypts and rebuilds a response before binding it to the declared return type.
 * Both get their TypeAdapter for the declared type from the single Gson instance given to the
 * constructor.
 */
package app.network2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson Converter
 * 请求体加密后发送，返回体中 result 不为空时解密
 */
public class EncryptingGsonConverterFactory extends Converter.Factory {
    public final Gson gson;


    public EncryptingGsonConverterFactory(Gson gson) {
        // Rejects null up front, so a missing Gson fails when the factory is built rather than on
        // the first request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * 请求体
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    /**
     * 返回体
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }
}
