/*
 * Binds activity_share_test: six Buttons and three EditTexts under a LinearLayout root. inflate
 * builds the tree and passes it to bind. bind looks the nine children up by id in a fixed order
 * and returns an instance with all of them set, or throws a NullPointerException naming the first
 * id it could not find. getRoot returns the root view that bind cast to LinearLayout.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class ActivityShareTestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Field names match their ids exactly, including the leading capitals of QQShareFriend,
     * QQShareZone and DDShare.
     */
    @NonNull
    public final Button QQShareFriend;

    @NonNull
    public final Button QQShareZone;

    @NonNull
    public final Button DDShare;

    @NonNull
    public final EditText shareText;

    @NonNull
    public final EditText shareImage;

    @NonNull
    public final EditText shareUrl;

    @NonNull
    public final Button wxShareFriendGroup;

    @NonNull
    public final Button weibo;

    @NonNull
    public final Button wxShareFriend;

    /**
     * Arguments are assigned without checks. Six are Buttons and three are EditTexts, so a swap
     * within the same type compiles silently; keep the order identical to the return statement in
     * bind.
     */
    public ActivityShareTestBinding(@NonNull LinearLayout rootLayout,
        @NonNull Button QQShareFriend, @NonNull Button QQShareZone, @NonNull Button DDShare,
        @NonNull EditText shareText, @NonNull EditText shareImage, @NonNull EditText shareUrl,
        @NonNull Button wxShareFriendGroup, @NonNull Button weibo, @NonNull Button wxShareFriend) {
        this.rootLayout = rootLayout;
        this.QQShareFriend = QQShareFriend;
        this.QQShareZone = QQShareZone;
        this.DDShare = DDShare;
        this.shareText = shareText;
        this.shareImage = shareImage;
        this.shareUrl = shareUrl;
        this.wxShareFriendGroup = wxShareFriendGroup;
        this.weibo = weibo;
        this.wxShareFriend = wxShareFriend;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityShareTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is never passed to the inflater; when attachToParent is true, the root is added
        // through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_share_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareTestBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each id is stored before its lookup, so the break leaves the failing one in id. Example:
        // if share_url is missing, the six lookups before it succeed and the thrown message names
        // share_url; the three lookups after it never run.
        missingId: {
            id = R.id.QQShareFriend;
            Button QQShareFriend = rootView.findViewById(id);
            if (QQShareFriend == null) {
                break missingId;
            }

            // The EditTexts share_text, share_image and share_url sit between the Button lookups,
            // so the reported id depends on this order and not on the field order.
            id = R.id.QQShareZone;
            Button QQShareZone = rootView.findViewById(id);
            if (QQShareZone == null) {
                break missingId;
            }

            id = R.id.DDShare;
            Button DDShare = rootView.findViewById(id);
            if (DDShare == null) {
                break missingId;
            }

            id = R.id.share_text;
            EditText shareText = rootView.findViewById(id);
            if (shareText == null) {
                break missingId;
            }

            id = R.id.share_image;
            EditText shareImage = rootView.findViewById(id);
            if (shareImage == null) {
                break missingId;
            }

            id = R.id.share_url;
            EditText shareUrl = rootView.findViewById(id);
            if (shareUrl == null) {
                break missingId;
            }

            id = R.id.wxShareFriendGroup;
            Button wxShareFriendGroup = rootView.findViewById(id);
            if (wxShareFriendGroup == null) {
                break missingId;
            }

            id = R.id.weibo;
            Button weibo = rootView.findViewById(id);
            if (weibo == null) {
                break missingId;
            }

            id = R.id.wxShareFriend;
            Button wxShareFriend = rootView.findViewById(id);
            if (wxShareFriend == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; otherwise bind throws
            // ClassCastException instead of the missing-view exception.
            return new ActivityShareTestBinding((LinearLayout) rootView, QQShareFriend,
                QQShareZone, DDShare, shareText, shareImage, shareUrl, wxShareFriendGroup, weibo,
                wxShareFriend);
        }
        // Produces the resource name of the missing id, for example that of share_url, and appends
        // it to the fixed message text.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
