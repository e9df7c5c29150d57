/*
 * Holds one lazily built OkHttpClient, with a 15 second connect timeout and a 30 second read
 * timeout, shared by GET requests and Downloader.
 */
package com.edu.eduapp.xmpp.okhttp;

import com.edu.eduapp.xmpp.okhttp.builder.GetBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry of the IM HTTP API client: {@code HttpUtils.get().url(config.X).params(map).build()
 * .execute(callback)}.
 */
public class HttpUtils {
    /**
     * Volatile so that the double-checked locking in client gives every thread the fully built
     * client.
     */
    private static volatile OkHttpClient client;

    public static OkHttpClient client() {
        if (client == null) {
            synchronized (HttpUtils.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * Each call returns a new builder over the shared client.
     */
    public static GetBuilder get() {
        return new GetBuilder(client());
    }
}
