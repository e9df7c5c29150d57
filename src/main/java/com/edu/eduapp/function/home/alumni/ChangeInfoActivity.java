/*
 * initContent picks the title, hint, length limit and single-line mode from the type, fills the
 * box with the stored value, and keeps a count label updated on each edit. submit trims the text,
 * rejects an empty nickname, and builds an AlumniInfoRequest from the stored profile with only the
 * edited field replaced. It then hands the request to AlumniPresenter with ChangeInfoCallback.
 */
package com.edu.eduapp.function.home.alumni;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.hjq.toast.Toaster;

import alumni.feed.AlumniPresenter;
import alumni.feed.ChangeInfoCallback;
import app.bean.AlumniInfoRequest;
import app.util.prefs.LoginPrefs;

/**
 * Edits one field of the user's alumni profile: "TYPE" 1 the nickname, 2 the signature. The
 * whole profile is sent with the new value (the rest from the stored profile); ChangeInfoCallback
 * closes the screen once the server has it.
 */
public class ChangeInfoActivity extends BaseActivity {

    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_SIGN = 2;
    public static final int MAX_NICKNAME = 16;
    public static final int MAX_SIGN = 30;

    public int type;
    public int maxLength;
    public EditText input;
    public TextView countView;
    public AlumniPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.misc_change_info;
    }

    @Override
    public void initContent() {
        // A missing TYPE means the nickname is edited.
        type = getIntent().getIntExtra("TYPE", TYPE_NICKNAME);
        maxLength = type == TYPE_SIGN ? MAX_SIGN : MAX_NICKNAME;
        presenter = new AlumniPresenter(this, this);

        TextView title = findViewById(R.id.title);
        title.setText(type == TYPE_SIGN ? R.string.misc_change_sign : R.string.misc_change_nickname);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView save = findViewById(R.id.right_btn);
        save.setText(R.string.misc_save);
        save.setVisibility(android.view.View.VISIBLE);
        save.setOnClickListener(v -> submit());

        input = findViewById(R.id.infoInput);
        countView = findViewById(R.id.infoCount);
        input.setHint(type == TYPE_SIGN ? R.string.misc_sign_hint : R.string.misc_nickname_hint);
        // The filter also applies to setText below, so a stored value longer than the limit is cut
        // to it.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (type == TYPE_NICKNAME) {
            input.setSingleLine(true);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count follows every change, including the setText that fills in the stored
                // value.
                showCount();
            }
        });
        String current = LoginPrefs.getString(this, type == TYPE_SIGN ? "alumniSign" : "alumniName");
        input.setText(current);
        // Puts the cursor after the stored text.
        input.setSelection(input.getText().length());
        showCount();
    }

    public final void showCount() {
        // For example, the nickname "Alice" shows "5/16".
        countView.setText(input.getText().length() + "/" + maxLength);
    }

    public final void submit() {
        // Trimming means a signature of only spaces is sent as empty and clears it.
        String value = input.getText().toString().trim();
        // A nickname is required; an empty signature clears it.
        if (type == TYPE_NICKNAME && TextUtils.isEmpty(value)) {
            Toaster.show(R.string.edu_alumni_name_can_not_empty);
            return;
        }
        AlumniInfoRequest request = new AlumniInfoRequest();
        request.userId = LoginPrefs.getString(this, "userId");
        // Whichever field is not being edited is taken unchanged from the stored profile, so
        // saving one field does not clear the other.
        request.nickname = type == TYPE_NICKNAME ? value : LoginPrefs.getString(this, "alumniName");
        request.sign = type == TYPE_SIGN ? value : LoginPrefs.getString(this, "alumniSign");
        request.photo = LoginPrefs.getString(this, "alumniIcon");
        // The two stored int settings are sent as strings, for example 1 becomes "1".
        request.isMessage = String.valueOf(LoginPrefs.getInt(this, "alumniMsg"));
        request.isAddFrends = String.valueOf(LoginPrefs.getInt(this, "alumniAdd"));
        // The loading view stays up until ChangeInfoCallback hears from the server.
        showLoading();
        presenter.updateAlumniInfo(request, new ChangeInfoCallback(this));
    }
}
