package com.edu.eduapp.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.edu.eduapp.testing.Session;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.bean.message.ChatRecord;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback;
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

/**
 * The IM HTTP client: query parameters, the {resultCode, resultMsg, currentTime, data} envelope,
 * typed data, errors; and the chat message body that travels over XMPP.
 */
@RunWith(RobolectricTestRunner.class)
public class ImHttpClientTest {
    private HttpServer server;
    /**
     * Set from the handler thread and read by the test thread, hence atomic.
     */
    private final AtomicReference<String> lastQuery = new AtomicReference<>();
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 uses the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // data is a user object with a nested friends object; currentTime is in milliseconds and
        // needs a long.
        server.createContext("/imApi/user/get", ex -> reply(ex, 200,
                "{\"resultCode\":1,\"resultMsg\":\"ok\",\"currentTime\":1700000000123,"
                        + "\"data\":{\"userId\":\"10002\",\"nickName\":\"张三\",\"mpType\":0,"
                        + "\"friends\":{\"toUserId\":\"10002\",\"status\":2}}}"));
        // Two records in the order m2, m1; the bodies are strings, one holding HTML-escaped
        // quotes.
        server.createContext("/imApi/tigase/chat_msgs", ex -> reply(ex, 200,
                "{\"resultCode\":1,\"data\":[{\"messageId\":\"m2\",\"body\":\"{&quot;type&quot;:1}\"},"
                        + "{\"messageId\":\"m1\",\"body\":\"{}\"}]}"));
        // HTTP 200 with resultCode 0 is a failure in the envelope, delivered to onResponse and not
        // to onError.
        server.createContext("/imApi/friends/delete", ex -> reply(ex, 200, "{\"resultCode\":0,\"resultMsg\":\"not a friend\"}"));
        // HTTP 500 with a non-JSON body must reach onError.
        server.createContext("/imApi/broken", ex -> reply(ex, 500, "oops"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/imApi/";
    }

    private void reply(com.sun.net.httpserver.HttpExchange ex, int status, String body) throws java.io.IOException {
        // The raw query keeps percent-encoding, so a space shows as %20.
        lastQuery.set(ex.getRequestURI().getRawQuery());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The exact length is sent, so the response is not chunked.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stop() {
        // Delay 0 stops the server at once.
        server.stop(0);
    }

    @Test
    public void objectAnswerIsReadIntoTheDataClass() throws Exception {
        AtomicReference<ObjectResult<User>> got = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", "tok en");
        params.put("userId", "10002");
        // A parameter with an empty name, which must not be sent.
        params.put("", "dropped");
        HttpUtils.get().url(base + "user/get").params(params).build().execute(new BaseCallback<User>(User.class) {
            @Override
            public void onResponse(ObjectResult<User> result) {
                got.set(result);
            }

            @Override
            public void onError(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull("no callback", Session.waitFor(got::get, 10_000));
        assertEquals(1, got.get().getResultCode());
        assertEquals(1700000000123L, got.get().getCurrentTime());
        assertEquals("张三", got.get().getData().getNickName());
        assertEquals(2, got.get().getData().getFriends().getStatus());
        // The space in the value is encoded as %20, not '+', and the empty-named entry left no
        // trace in the query.
        assertTrue(lastQuery.get().contains("access_token=tok%20en"));
        assertFalse(lastQuery.get().contains("dropped"));
    }

    @Test
    public void listAnswerAndFailureCodes() throws Exception {
        AtomicReference<ArrayResult<ChatRecord>> list = new AtomicReference<>();
        HttpUtils.get().url(base + "tigase/chat_msgs").params(new HashMap<>()).build().execute(new ListCallback<ChatRecord>(ChatRecord.class) {
            @Override
            public void onResponse(ArrayResult<ChatRecord> result) {
                list.set(result);
            }

            @Override
            public void onError(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull("no callback", Session.waitFor(list::get, 10_000));
        assertEquals(2, list.get().getData().size());
        // Records keep the server's order, m2 before m1.
        assertEquals("m2", list.get().getData().get(0).getMessageId());

        AtomicReference<ObjectResult<Void>> failed = new AtomicReference<>();
        HttpUtils.get().url(base + "friends/delete").params(new HashMap<>()).build().execute(new BaseCallback<Void>(Void.class) {
            @Override
            public void onResponse(ObjectResult<Void> result) {
                failed.set(result);
            }

            @Override
            public void onError(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull("no callback", Session.waitFor(failed::get, 10_000));
        assertEquals(0, failed.get().getResultCode());
        assertEquals("not a friend", failed.get().getResultMsg());
        // A failed envelope with no data field gives null data.
        assertNull(failed.get().getData());

        AtomicReference<Exception> error = new AtomicReference<>();
        HttpUtils.get().url(base + "broken").params(new HashMap<>()).build().execute(new BaseCallback<Void>(Void.class) {
            @Override
            public void onResponse(ObjectResult<Void> result) {
                // A 500 reaching onResponse fails the test from the callback thread.
                throw new AssertionError("HTTP 500 must fail");
            }

            @Override
            public void onError(Call call, Exception e) {
                assertNotNull(call);
                error.set(e);
            }
        });
        // Success here only needs some exception to reach onError.
        assertNotNull("no callback", Session.waitFor(error::get, 10_000));
    }

    @Test
    public void chatMessageBodyRoundTrips() {
        ChatMessage message = new ChatMessage();
        message.type = 94;
        message.content = "回复 \"引号\"";
        message.fromUserId = "10001";
        message.fromUserName = "李四";
        message.toUserId = "10002";
        message.packetId = "abc";
        message.doubleTimeSend = 1700000000.5;
        // objectId holds a JSON string, so its quotes must survive being nested in the body.
        message.objectId = "{\"type\":1}";
        message.isReadDel = 1;
        ChatMessage back = new ChatMessage(message.toJsonString());
        assertEquals(94, back.type);
        assertEquals(message.content, back.content);
        assertEquals("abc", back.getPacketId());
        // doubleTimeSend 1700000000.5 comes back as 1700000000 from getTimeSend: the fraction is
        // dropped.
        assertEquals(1700000000L, back.getTimeSend());
        assertEquals(message.objectId, back.objectId);
        // isReadDel set as 1 reads back as true.
        assertTrue(back.getIsReadDel());
        // isGroup is false since no group flag was set.
        assertFalse(back.isGroup());

        NewFriendMessage hello = NewFriendMessage.createWillSendMessage(null, 500, "你好", "10002", "张三");
        hello.fromUserId = "10001";
        hello.fromUserName = "李四";
        // The receiver's view of a request: the sender's fromUserId becomes userId and
        // fromUserName becomes nickName, while packetId is kept.
        NewFriendMessage received = new NewFriendMessage(hello.toJsonString());
        assertEquals(500, received.getType());
        assertEquals("10001", received.getUserId());
        assertEquals("李四", received.nickName);
        assertEquals(hello.packetId, received.packetId);
    }
}
