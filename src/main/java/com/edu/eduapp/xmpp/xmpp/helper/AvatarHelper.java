package com.edu.eduapp.xmpp.xmpp.helper;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import app.util3.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.Friend;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Avatars of users, rooms and subscription accounts (from the IM avatar service of the config:
 * {downloadAvatarUrl}avatar/{o|t}/{id}.jpg, t = thumbnail), and picture previews of chat files.
 */
public class AvatarHelper {
    private static final AvatarHelper INSTANCE = new AvatarHelper();

    /** per id, the time its avatar last changed, so a changed avatar is loaded again */
    private final Map<String, Long> versions = new ConcurrentHashMap<>();

    public static AvatarHelper getInstance() {
        return INSTANCE;
    }

    /** User ids are numbers; room jids are not. */
    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String avatarBase() {
        return CoreManager.requireConfig(MyApplication.appContext).downloadAvatarUrl;
    }

    public static String getAvatarUrl(String userId, boolean isThumb) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return avatarBase() + "avatar/" + (isThumb ? "t" : "o") + "/" + userId + ".jpg";
    }

    public static String getGroupAvatarUrl(String roomJid, boolean isThumb) {
        if (TextUtils.isEmpty(roomJid)) {
            return null;
        }
        return avatarBase() + "avatar/" + (isThumb ? "t" : "o") + "/group/" + roomJid + ".jpg";
    }

    private void load(String id, String url, int placeholder, ImageView view) {
        if (view == null) {
            return;
        }
        Long version = id == null ? null : versions.get(id);
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .signature(new ObjectKey(version == null ? 0L : version));
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    public void displayAvatar(String userId, ImageView view) {
        displayAvatar(userId, view, true);
    }

    public void displayAvatar(String userId, ImageView view, boolean isThumb) {
        load(userId, getAvatarUrl(userId, isThumb), R.drawable.default_circle_header, view);
    }

    public void displayAvatar(String nickName, String userId, ImageView view, boolean isThumb) {
        displayAvatar(userId, view, isThumb);
        if (view != null && !TextUtils.isEmpty(nickName)) {
            view.setContentDescription(nickName);
        }
    }

    /** The avatar of a conversation of ownerId: a room's group avatar, an account's or a user's. */
    public void displayAvatar(String ownerId, Friend friend, ImageView view) {
        if (friend == null) {
            return;
        }
        if (friend.roomFlag == 1) {
            load(friend.userId, getGroupAvatarUrl(friend.userId, true), R.drawable.default_circle_group_chat, view);
        } else if (friend.status == Friend.STATUS_SYSTEM) {
            subscribeAvatar(friend.userId, view);
        } else {
            displayAvatar(friend.userId, view, true);
        }
    }

    /** A subscription account's avatar. */
    public void subscribeAvatar(String userId, ImageView view) {
        load(userId, getAvatarUrl(userId, true), R.drawable.edu_default_subscribe, view);
    }

    public void displayUrl(String url, ImageView view) {
        load(null, url, R.drawable.default_picture_error, view);
    }

    /** The avatar of id changed: it is loaded again from now on. */
    public void updateAvatar(String id) {
        if (id != null) {
            versions.put(id, System.currentTimeMillis());
        }
    }

    /** First frame of a local video. */
    public void displayVideoThumb(String filePath, ImageView view) {
        if (view == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        Glide.with(view.getContext()).asBitmap().load(Uri.fromFile(new File(filePath)))
                .apply(RequestOptions.frameOf(0).error(R.drawable.default_picture_error)).into(view);
    }

    /** A frame of a video on the server, loaded in the background. */
    public void asyncDisplayOnlineVideoThumb(String url, ImageView view) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext()).asBitmap().load(url)
                .apply(RequestOptions.frameOf(1000000).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.default_picture_error)).into(view);
    }

    /** The type icon of a file with extension ext. */
    public void fillFileView(String ext, ImageView view) {
        CommonUtils.setFileTypeIcon(CommonUtils.getFileTypeByExtension(ext), view);
    }
}
