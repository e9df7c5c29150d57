/*
 * Builds a GET request from a URL and query parameters, sends it on OkHttp's threads and turns the
 * JSON envelope into an ObjectResult or ArrayResult. GetBuilder only collects url and params.
 * build hands them to a GetCall, whose execute overloads choose how data is converted and then
 * share enqueue, which does the HTTP work and reports to a Reader. Every result and every error
 * reaches the callback through a post to the main thread.
 */
package com.edu.eduapp.xmpp.okhttp.builder;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback;
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.okhttp.result.Result;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request to the IM HTTP API: the params go into the query string, the answer is the
 * {resultCode, resultMsg, currentTime, data} envelope.
 */
public class GetBuilder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private String url;
    /**
     * LinkedHashMap keeps the query parameters in the order they were added.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder(OkHttpClient client) {
        this.client = client;
    }

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        if (params != null) {
            // Merges into the collected params: a key given again replaces its earlier value, and
            // a null map changes nothing.
            this.params.putAll(params);
        }
        return this;
    }

    public GetCall build() {
        // The GetCall gets this builder's own params map, so params added later also reach a call
        // that was already built.
        return new GetCall(client, url, params);
    }

    public static class GetCall {
        private final OkHttpClient client;
        private final String url;
        private final Map<String, String> params;

        GetCall(OkHttpClient client, String url, Map<String, String> params) {
            this.client = client;
            this.url = url;
            this.params = params;
        }

        public <T> void execute(BaseCallback<T> callback) {
            enqueue(new Reader() {
                @Override
                public void read(JSONObject json) {
                    ObjectResult<T> result = new ObjectResult<>();
                    fill(result, json);
                    Object data = json.get("data");
                    // data is converted only when it is present and the callback asks for a type
                    // other than Void; otherwise result.data stays unset.
                    if (data != null && callback.mClazz != null && callback.mClazz != Void.class) {
                        // For String, a string data is taken as it is and any other JSON value is
                        // passed on as its JSON text, so {"id":1} becomes the string {"id":1}.
                        if (callback.mClazz == String.class) {
                            result.data = callback.mClazz.cast(data instanceof String ? data : JSON.toJSONString(data));
                        } else {
                            // Other types are converted by serialising data back to JSON text and
                            // parsing that text into mClazz.
                            result.data = JSON.parseObject(JSON.toJSONString(data), callback.mClazz);
                        }
                    }
                    // Conversion runs on OkHttp's thread; only the callback is moved to the main
                    // thread.
                    MAIN.post(() -> callback.onResponse(result));
                }

                @Override
                public void fail(Call call, Exception e) {
                    MAIN.post(() -> callback.onError(call, e));
                }
            });
        }

        public <T> void execute(ListCallback<T> callback) {
            enqueue(new Reader() {
                @Override
                public void read(JSONObject json) {
                    ArrayResult<T> result = new ArrayResult<>();
                    fill(result, json);
                    Object data = json.get("data");
                    if (data != null && callback.mClazz != null) {
                        // data is serialised again and parsed as a JSON array of mClazz.
                        result.data = JSON.parseArray(JSON.toJSONString(data), callback.mClazz);
                    }
                    MAIN.post(() -> callback.onResponse(result));
                }

                @Override
                public void fail(Call call, Exception e) {
                    MAIN.post(() -> callback.onError(call, e));
                }
            });
        }

        /**
         * Links enqueue to the execute overloads: read gets the parsed envelope and fail gets any
         * error, and both run off the main thread.
         */
        private interface Reader {
            void read(JSONObject json) throws Exception;

            void fail(Call call, Exception e);
        }

        private static void fill(Result result, JSONObject json) {
            // getIntValue and getLongValue give 0 when a field is missing, so a missing resultCode
            // reads as 0.
            result.resultCode = json.getIntValue("resultCode");
            result.resultMsg = json.getString("resultMsg");
            result.currentTime = json.getLongValue("currentTime");
        }

        private void enqueue(Reader reader) {
            // A null or unparsable url fails at once, and no request is sent.
            HttpUrl base = url == null ? null : HttpUrl.parse(url);
            if (base == null) {
                // The callbacks take a non-null Call; this one is never executed.
                Call unsent = client.newCall(new Request.Builder().url("http://localhost/").build());
                reader.fail(unsent, new IllegalArgumentException("bad IM url: " + url));
                return;
            }
            HttpUrl.Builder builder = base.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null or empty key or a null value are left out of the query
                // string; an empty value is still sent.
                if (e.getKey() != null && !e.getKey().isEmpty() && e.getValue() != null) {
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            Call call = client.newCall(new Request.Builder().url(builder.build()).get().build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    reader.fail(c, e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        // A non-2xx status or a missing body fails the same way as a network
                        // error.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        JSONObject json = JSON.parseObject(response.body().string());
                        // A body that parses to null is treated as a failure as well.
                        if (json == null) {
                            throw new IOException("empty answer");
                        }
                        reader.read(json);
                    } catch (Exception e) {
                        // Any exception from parsing or from read, including the data conversion
                        // in the execute overloads, is passed to fail.
                        reader.fail(c, e);
                    } finally {
                        // The response is closed whatever happened, since read works on the JSON
                        // that was already parsed.
                        response.close();
                    }
                }
            });
        }
    }
}
