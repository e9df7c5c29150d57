/*
 * Binds the dialog_service_card_setting_layout resource to a FrameLayout root plus four TextViews
 * found by id. Inflation goes through the three-argument inflate, which hands the inflated root to
 * bind. bind checks the four ids in a fixed order and stops at the first one that is absent.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

/**
 *  说明：弹框内容布局
 */

public final class DialogServiceCardSettingLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView settingText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView addCard;

    @NonNull
    public final TextView hintCard;

    public DialogServiceCardSettingLayoutBinding(@NonNull FrameLayout rootView,
        @NonNull TextView settingText, @NonNull TextView titleText, @NonNull TextView addCard,
        @NonNull TextView hintCard) {
        this.rootView = rootView;
        this.settingText = settingText;
        this.titleText = titleText;
        this.addCard = addCard;
        this.hintCard = hintCard;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogServiceCardSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceCardSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so bind can run on the root alone. A true
        // attachToParent with a null parent fails on the next call.
        View root = inflater.inflate(R.layout.dialog_service_card_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceCardSettingLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup first stores its id in id, so a break out of this block leaves behind the id
        // of the view that was not found. For example, if setting_text is present but title_text
        // is absent, id holds R.id.title_text and the exception message carries that resource
        // name; addCard and hintCard are never looked up.
        missingId: {
            id = R.id.setting_text;
            TextView settingText = rootView.findViewById(id);
            if (settingText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.addCard;
            TextView addCard = rootView.findViewById(id);
            if (addCard == null) {
                break missingId;
            }

            id = R.id.hintCard;
            TextView hintCard = rootView.findViewById(id);
            if (hintCard == null) {
                break missingId;
            }

            return new DialogServiceCardSettingLayoutBinding((FrameLayout) rootView, settingText,
                titleText, addCard, hintCard);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
