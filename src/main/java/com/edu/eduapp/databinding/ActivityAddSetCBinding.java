/*
 * Binds the activity_add_set_c layout: a label, a round save button, a content LinearLayout, two
 * EditTexts and a nested title-bar binding. Field names differ from the layout ids they are read
 * from, so the ids in bind are the reference when the layout changes. inflate builds the layout
 * and calls bind, which stops at the first missing child with a NullPointerException.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityAddSetCBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Looked up under R.id.RSName, not under an id matching this field name.
     */
    @NonNull
    public final TextView labelText;

    /**
     * Looked up under R.id.commit.
     */
    @NonNull
    public final QMUIRoundButton saveButton;

    /**
     * Looked up under R.id.relationship.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    /**
     * Looked up under R.id.userName; secondInput below comes from R.id.userTel.
     */
    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    public ActivityAddSetCBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
                                  @NonNull QMUIRoundButton saveButton, @NonNull LinearLayout contentLayout,
                                  @NonNull PublicTitleLayoutBinding titleLayout, @NonNull EditText firstInput,
                                  @NonNull EditText secondInput) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.saveButton = saveButton;
        this.contentLayout = contentLayout;
        this.titleLayout = titleLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddSetCBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddSetCBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind receives the layout's own top view; the parent, if any,
        // supplies layout params only.
        View root = inflater.inflate(R.layout.activity_add_set_c, parent, false);
        // With true, parent must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddSetCBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is updated before each lookup, so when a lookup returns null and breaks out, id still
        // names that view.
        missingId: {
            id = R.id.RSName;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.commit;
            QMUIRoundButton saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.relationship;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            // The title bar's children are resolved by PublicTitleLayoutBinding.bind, after the
            // title view itself was found here.
            PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

            id = R.id.userName;
            EditText firstInput = rootView.findViewById(id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.userTel;
            EditText secondInput = rootView.findViewById(id);
            if (secondInput == null) {
                break missingId;
            }

            return new ActivityAddSetCBinding((LinearLayout) rootView, labelText, saveButton,
                contentLayout, binding_titleLayout, firstInput, secondInput);
        }
        // For example, a layout without R.id.userTel fails only after the five earlier checks
        // pass, and the message carries that id's resource name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
