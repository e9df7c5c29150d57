package com.edu.eduapp.function.chat.access;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Another user's profile: add a friend, delete a friend. */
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

    @Test
    public void deleteFriendAfterConfirmation() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        BasicInfoActivity profile = open(new Intent(main, BasicInfoActivity.class).putExtra("otherImId", "10002"));
        until(() -> profile.findViewById(R.id.sendMsg).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.sendMsg).performClick(); // the chat stores 王磊 as a local contact
        profile.findViewById(R.id.img_right2).performClick();
        PopupWindow more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_remove_friend).performClick();
        settle(200);
        List<Fragment> shown = profile.getSupportFragmentManager().getFragments();
        DialogFragment confirm = (DialogFragment) shown.get(shown.size() - 1);
        assertTrue(friends("1001", "1002"));
        confirm.getView().findViewById(R.id.define).performClick();
        until(() -> !friends("1001", "1002"));
        assertFalse(friends("1002", "1001"));
        until(() -> FriendDao.getInstance().getFriend("10101", "10002") == null
                || FriendDao.getInstance().getFriend("10101", "10002").getStatus() != Friend.STATUS_FRIEND);
    }
}
