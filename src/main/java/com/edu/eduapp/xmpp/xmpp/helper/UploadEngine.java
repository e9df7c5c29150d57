/*
 * Uploads a chat message's local file as a multipart form and, on success, records the returned
 * file URL as the message's content. uploadImFile wraps the file in a ProgressBody, which posts
 * each change of the whole percentage to EventBus under the message's packetId. The server's
 * answer is parsed off the main thread, and every outcome reaches the ImFileUploadResponse on the
 * main looper. On success, the in-memory message and its stored row are both marked uploaded
 * before onSuccess runs, so the caller can send the message at once.
 */
package com.edu.eduapp.xmpp.xmpp.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.EventUploadFileRate;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads the file of a voice, image, video or file message to the IM file service (UPLOAD_URL,
 * multipart: access_token, userId, file). Progress is posted as EventUploadFileRate; on success
 * the file's URL becomes the message content (stored) and the message can be sent.
 */
public class UploadEngine {
    /**
     * Callbacks and progress events go through this handler, so listeners run on the main thread
     * even though OkHttp calls back on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Each upload ends in one of these calls; errorCode is "file_missing", "network" or
     * "upload_failed", as produced below.
     */
    public interface ImFileUploadResponse {
        void onSuccess(String url, ChatMessage message);

        void onFailure(String errorCode, ChatMessage message);
    }

    public static void uploadImFile(String accessToken, String userId, String toUserId, ChatMessage message,
                                    ImFileUploadResponse response) {
        // An empty path and a missing file are handled alike. The failure is still posted rather
        // than called directly, so the caller always hears back asynchronously on the main thread.
        File file = TextUtils.isEmpty(message.filePath) ? null : new File(message.filePath);
        if (file == null || !file.exists()) {
            MAIN.post(() -> response.onFailure("file_missing", message));
            return;
        }
        // The stored row is found by this conversation id: the message's own toId when set,
        // otherwise the toUserId argument.
        String conversation = TextUtils.isEmpty(message.toId) ? toUserId : message.toId;
        String packetId = message.packetId;
        // packetId ties the progress events to the message being uploaded.
        RequestBody fileBody = new ProgressBody(RequestBody.create(MediaType.parse("application/octet-stream"), file), packetId);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("access_token", accessToken == null ? "" : accessToken)
                .addFormDataPart("userId", userId == null ? "" : userId)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        String url = CoreManager.requireConfig(MyApplication.appContext).UPLOAD_URL;
        HttpUtils.client().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> response.onFailure("network", message));
            }

            @Override
            public void onResponse(Call call, Response r) {
                String fileUrl = null;
                try {
                    if (r.isSuccessful() && r.body() != null) {
                        // Only an answer shaped like {"resultCode":1,"data":{"oUrl":...}} with a
                        // successful HTTP status yields a URL; any other status, code or shape
                        // leaves fileUrl null.
                        JSONObject json = JSON.parseObject(r.body().string());
                        JSONObject data = json == null || json.getIntValue("resultCode") != 1 ? null : json.getJSONObject("data");
                        fileUrl = data == null ? null : data.getString("oUrl");
                    }
                } catch (Exception e) {
                    fileUrl = null;
                } finally {
                    // Closing here releases the response whether parsing succeeded or threw.
                    r.close();
                }
                // An effectively final copy, because the lambda cannot capture fileUrl after it
                // was reassigned.
                String result = fileUrl;
                MAIN.post(() -> {
                    if (TextUtils.isEmpty(result)) {
                        response.onFailure("upload_failed", message);
                        return;
                    }
                    // The message is updated in memory and in the database before onSuccess, so
                    // the callback can send it with the remote URL as content.
                    message.content = result;
                    message.isUpload = true;
                    message.uploadSchedule = 100;
                    ChatMessageDao.getInstance().updateMessageUploaded(userId, conversation, packetId, result);
                    response.onSuccess(result, message);
                });
            }
        });
    }

    /** Posts the share of bytes written, in percent, when it changes. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final String packetId;

        ProgressBody(RequestBody delegate, String packetId) {
            this.delegate = delegate;
            this.packetId = packetId;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // When the length is unknown (-1) or 0, the rate below stays 0 for the whole upload.
            long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;
                int lastRate = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, a total of 2,000,000 bytes with 500,000 written gives 25.
                    // Because of integer division, many writes map to the same percent, and only a
                    // change is posted, so a known length yields at most 101 events.
                    int rate = total > 0 ? (int) (written * 100 / total) : 0;
                    if (rate != lastRate) {
                        lastRate = rate;
                        int posted = rate;
                        // posted is a final copy of rate for the lambda; the EventBus post itself
                        // happens on the main thread.
                        MAIN.post(() -> EventBus.getDefault().post(new EventUploadFileRate(packetId, posted)));
                    }
                }
            };
            // The buffer must be flushed so that bytes still held in it pass through the counting
            // sink and the last percentage is posted before writeTo returns.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
