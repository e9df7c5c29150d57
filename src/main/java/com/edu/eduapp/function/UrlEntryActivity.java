package com.edu.eduapp.function;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.home.vfx.AlumniMainActivity;
import com.edu.eduapp.function.home.vfx.release.ReleaseInfoActivity;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.FriendDao;

import app.util.prefs.LoginPrefs;

/**
 * Opens the in-app page an "scedu://platformapi/pages/..." link names, then closes: "type" 1
 * (pages/chat) a chat with the user or group given by imId / userId / roomJid, 2
 * (pages/publishxyq) the alumni post editor (as the subscription account mpId / mp_id when given),
 * 3 (pages/myxyq) the user's own alumni circle. Without "type" the page follows from the path of
 * the link, so the screen also serves links opened from outside.
 */
public class UrlEntryActivity extends BaseActivity {

    public String url;
    public int type;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isContentViewEnabled() {
        return false;
    }

    @Override
    public boolean isServiceEnabled() {
        return false;
    }

    @Override
    public void initContent() {
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url) && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        type = getIntent().getIntExtra("type", typeOf(url));
        // Every page here belongs to a signed-in user; the login screen is opened instead.
        if (!LoginPrefs.checkLoginOrRedirect(this)) {
            Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
            switch (type) {
                case 1:
                    openChat(uri);
                    break;
                case 2:
                    openPublish(uri);
                    break;
                case 3:
                    startActivity(new Intent(this, AlumniMainActivity.class));
                    break;
                default:
                    break;
            }
        }
        finish();
    }

    public static int typeOf(String url) {
        if (url == null) return 0;
        if (url.contains("platformapi/pages/chat")) return 1;
        if (url.contains("platformapi/pages/publishxyq")) return 2;
        if (url.contains("platformapi/pages/myxyq")) return 3;
        return 0;
    }

    public static String param(Uri uri, String... names) {
        if (uri == null || uri.isOpaque()) return null;
        for (String name : names) {
            String value = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(value)) return value;
        }
        return null;
    }

    /**
     * A known conversation opens directly (group or single chat); an unknown user opens their
     * profile, from where a chat can be started.
     */
    public final void openChat(Uri uri) {
        String target = param(uri, "roomJid", "imId", "userId", "id");
        if (TextUtils.isEmpty(target)) return;
        String imAccount = LoginPrefs.getString(this, "imAccount");
        Friend friend = FriendDao.getInstance().getFriend(imAccount, target);
        if (friend == null) {
            Intent intent = new Intent(this, BasicInfoActivity.class);
            intent.putExtra("otherImId", target);
            startActivity(intent);
        } else if (friend.getRoomFlag() != 0) {
            Intent intent = new Intent(this, MucChatActivity.class);
            intent.putExtra("userId", friend.getUserId());
            intent.putExtra("nickName", friend.getNickName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("friend", friend);
            startActivity(intent);
        }
    }

    public final void openPublish(Uri uri) {
        String mpId = param(uri, "mpId", "mp_id", "mpImId");
        Intent intent = new Intent(this, ReleaseInfoActivity.class);
        if (TextUtils.isEmpty(mpId)) {
            intent.putExtra("DyType", 1000);
        } else {
            intent.putExtra("DyType", 3000);
            intent.putExtra("mp_id", mpId);
        }
        startActivity(intent);
    }
}
