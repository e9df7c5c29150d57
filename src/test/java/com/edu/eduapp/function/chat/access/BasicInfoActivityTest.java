package com.edu.eduapp.function.chat.access;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another user's profile: adding someone who asks no verification makes both friends. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    private boolean friends(String a, String b) {
        for (JsonElement e : serverLists.server.store().list("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (a.equals(f.get("userId").getAsString()) && b.equals(f.get("friendUserId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addFriendWithoutVerificationMakesBothFriends() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        // 赵敏 (IM 10003) is no friend of 张晓明 yet: the profile offers adding, not messaging
        BasicInfoActivity profile = open(new Intent(main, BasicInfoActivity.class).putExtra("otherImId", "10003"));
        until(() -> profile.findViewById(R.id.addFriend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.sendMsg).getVisibility());

        profile.findViewById(R.id.addFriend).performClick();
        until(() -> friends("1001", "1003"));
        assertTrue(friends("1003", "1001"));
        until(() -> FriendDao.getInstance().getFriend("10101", "10003") != null
                && FriendDao.getInstance().getFriend("10101", "10003").getStatus() == Friend.STATUS_FRIEND);
    }
}
