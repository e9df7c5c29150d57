/*
 * Holds the listener and tag that UploadCallback reports upload results to; the listener field is
 * public and assigned from outside.
 */
package app.misc;

import app.bean.ApiResponse;

import okhttp3.logging.HttpLoggingInterceptor;

public class Uploader {
    public String tag = "upLoadInfo";
    public UploadListener listener;

    public Uploader() {
        // The logger given here drops every message.
        new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }

        });
    }


    public interface UploadListener {
        void onUploadResult(int flag, String msg, ApiResponse body);

        void onLoading(boolean show);
    }

}
