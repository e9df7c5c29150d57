package com.edu.pushlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.auth.face.RandomPaddingCodec;

/**
 * A vendor click payload reaches the app's click receiver as a com.edu.app.push.onclick broadcast
 * carrying "myJson"; the CAS payload codec reverses itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickBridgeTest {

    @Test
    public void payloadBecomesClickBroadcastWithMyJson() {
        Application app = RuntimeEnvironment.getApplication();
        String extra = "{\"pushType\":\"1032\",\"fromUser\":\"u1\"}";
        EduContants.sendBroadcast(app, JSONUtil.jsonToData(extra), "com.edu.app.push.onclick");
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.edu.app.push.onclick", intent.getAction());
        assertEquals(app.getPackageName(), intent.getPackage());
        assertEquals(extra, intent.getStringExtra("myJson"));
        assertEquals("1032", intent.getStringExtra("pushType"));
    }

    @Test
    public void nestedMyJsonIsKeptAndBadJsonGivesNoExtras() {
        Bundle bundle = JSONUtil.jsonToData("{\"myJson\":\"{\\\"a\\\":1}\"}");
        assertEquals("{\"a\":1}", bundle.getString("myJson"));
        assertTrue(JSONUtil.jsonToData("not json").isEmpty());
        assertTrue(JSONUtil.jsonToData(null).isEmpty());
    }

    @Test
    public void casPayloadCodecRoundTrips() throws Exception {
        StringBuilder text = new StringBuilder("{\"loginName\":\"张三\",\"n\":\"");
        for (int i = 0; i < 250; i++) {
            text.append(i % 10);
        }
        text.append("\"}");
        String encoded = RandomPaddingCodec.encode(text.toString());
        assertEquals(text.toString(), RandomPaddingCodec.decode(encoded));
    }
}
