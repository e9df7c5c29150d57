package com.edu.eduapp.function.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.sp.UserSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatProbeTest {
    static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
    @Test
    public void probe() throws Exception {
        Intent main = Session.login("20210001", "Zxm@2021cs");
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && android.text.TextUtils.isEmpty(UserSp.getInstance(m).getAccessToken())) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        idle(1000);
        System.out.println("TOKEN " + UserSp.getInstance(m).getAccessToken() + " user " + UserSp.getInstance(m).getUserId());
        Intent bi = new Intent(m, BasicInfoActivity.class).putExtra("otherImId", "10002");
        BasicInfoActivity b = Robolectric.buildActivity(BasicInfoActivity.class, bi).setup().get();
        idle(2000);
        System.out.println("NAME " + ((TextView) b.findViewById(R.id.tv_name)).getText() + " sendMsg vis " + b.findViewById(R.id.sendMsg).getVisibility());
        b.findViewById(R.id.sendMsg).performClick();
        Intent chat = shadowOf(b).getNextStartedActivity();
        System.out.println("CHAT " + chat + " " + (chat == null ? null : chat.getExtras()));
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        idle(3000);
        System.out.println("TITLE " + ((TextView) c.findViewById(R.id.title)).getText());
        ChatContentView v = c.findViewById(R.id.chat_content_view);
        System.out.println("COUNT " + v.chatMessages.size());
        for (Object o : v.chatMessages) System.out.println("MSG " + ((com.edu.eduapp.xmpp.bean.message.ChatMessage) o).getContent());
    }
}
