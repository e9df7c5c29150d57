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

/**
 * Holds ten final references: the root, six buttons and three edit texts, all set once.
 */
public final class ActivityShareTestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final EditText shareText;

    @NonNull
    public final EditText shareImage;

    @NonNull
    public final EditText shareUrl;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final Button fifthButton;

    @NonNull
    public final Button sixthButton;

    /**
     * The order is three buttons, then three edit texts, then three more buttons. Callers must
     * match it, because a same-typed argument in the wrong slot still compiles.
     */
    public ActivityShareTestBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton,
        @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull EditText shareText,
        @NonNull EditText shareImage, @NonNull EditText shareUrl, @NonNull Button fourthButton,
        @NonNull Button fifthButton, @NonNull Button sixthButton) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.shareText = shareText;
        this.shareImage = shareImage;
        this.shareUrl = shareUrl;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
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
        missingId: {
            id = R.id.first_button;
            Button firstButton = rootView.findViewById(id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            Button secondButton = rootView.findViewById(id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.third_button;
            Button thirdButton = rootView.findViewById(id);
            if (thirdButton == null) {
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

            id = R.id.fourth_button;
            Button fourthButton = rootView.findViewById(id);
            if (fourthButton == null) {
                break missingId;
            }

            id = R.id.fifth_button;
            Button fifthButton = rootView.findViewById(id);
            if (fifthButton == null) {
                break missingId;
            }

            id = R.id.sixth_button;
            Button sixthButton = rootView.findViewById(id);
            if (sixthButton == null) {
                break missingId;
            }

            return new ActivityShareTestBinding((LinearLayout) rootView, firstButton, secondButton,
                thirdButton, shareText, shareImage, shareUrl, fourthButton, fifthButton,
                sixthButton);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
