/*
 * Retrofit converter factory that hands every request and response type to one Gson instance. For
 * each declared type it fetches Gson's TypeAdapter and wraps it in RequestBodyConverter or
 * ResponseBodyConverter, which add the payload encoding and decoding.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    public final Gson gson;

    /**
     * 使用默认的 Gson 实例创建转换工厂
     */
    public static JsonConverterFactory createDefault() {
        // A plain Gson with default settings, so null fields are left out when serializing.
        Gson gson = new Gson();
        return new JsonConverterFactory(gson);
    }

    public JsonConverterFactory(Gson gson) {
        if (gson == null)
            throw new NullPointerException("gson == null");
        this.gson = gson;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Gson builds or reuses a cached adapter for the exact declared type, including generic
        // parameters.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new ResponseBodyConverter<>(gson, adapter);
    }
}
