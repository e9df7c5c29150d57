/*
 * Binds the activity_add_friend layout: a ClearEditText with search and clear icons, cancel and
 * add texts, a RecyclerView, a SmartRefreshLayout, a back image, and title, right-button and
 * QR-code texts. The back image and these texts are plain fields, not part of a nested binding.
 * inflate builds the layout and delegates to bind. bind looks up eleven children by id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 加好友
 */
public final class ActivityAddFriendBinding implements ViewBinding {
    /**
     * Layout's top view; bind casts its argument to LinearLayout, so any other root type fails
     * with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ClearEditText etText;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView addText;

    /**
     * imgBack, title and rightBtn are searched across the whole tree from the root, so each id
     * must occur in this layout; if an id appears more than once, findViewById returns the first
     * match in its traversal.
     */
    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView rightBtn;

    @NonNull
    public final TextView tvMineQrCode;

    public ActivityAddFriendBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText etText,
        @NonNull ImageView searchIcon, @NonNull RecyclerView recyclerView,
        @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView clearIcon,
        @NonNull TextView cancelText, @NonNull TextView addText, @NonNull ImageView imgBack,
        @NonNull TextView title, @NonNull TextView rightBtn, @NonNull TextView tvMineQrCode) {
        this.rootView = rootView;
        this.etText = etText;
        this.searchIcon = searchIcon;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.clearIcon = clearIcon;
        this.cancelText = cancelText;
        this.addText = addText;
        this.imgBack = imgBack;
        this.title = title;
        this.rightBtn = rightBtn;
        this.tvMineQrCode = tvMineQrCode;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the view is inflated with no layout params from a container and is not
     * attached.
     */
    @NonNull
    public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the layout's top view; a supplied parent only
        // contributes layout params here.
        View root = inflater.inflate(R.layout.activity_add_friend, parent, false);
        // A true flag needs a non-null parent; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddFriendBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each check sets id first, so a break leaves id naming the first missing view, and
        // searching stops there. If et_text and search_icon are found but recyclerView is absent,
        // the break comes at the third check and refresh_layout onward are skipped.
        missingId: {
            id = R.id.et_text;
            ClearEditText etText = rootView.findViewById(id);
            if (etText == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView searchIcon = rootView.findViewById(id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.clear_icon;
            ImageView clearIcon = rootView.findViewById(id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.add_text;
            TextView addText = rootView.findViewById(id);
            if (addText == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.right_btn;
            TextView rightBtn = rootView.findViewById(id);
            if (rightBtn == null) {
                break missingId;
            }

            // This is the last lookup; the constructor runs only when all eleven succeed, so a
            // half-filled binding is never returned.
            id = R.id.tv_mine_qr_code;
            TextView tvMineQrCode = rootView.findViewById(id);
            if (tvMineQrCode == null) {
                break missingId;
            }

            return new ActivityAddFriendBinding((LinearLayout) rootView, etText, searchIcon,
                recyclerView, refreshLayout, clearIcon, cancelText, addText, imgBack, title,
                rightBtn, tvMineQrCode);
        }
        // Converts the failing id to its resource name for the message, for example one ending in
        // id/tv_mine_qr_code when only that view is absent.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
