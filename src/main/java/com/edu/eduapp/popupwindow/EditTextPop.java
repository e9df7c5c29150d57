/*
 * Bottom-anchored, full-width dialog fragment that hosts a ChatBottomViewPop for entering alumni
 * text. The lifecycle runs in order: onCreate sets the style, onCreateDialog builds a
 * FragmentDialog, onCreateView inflates and positions the window, and onViewCreated wires the
 * hint, submit callback and keyboard listener. When an "actionId" argument is present, it restores
 * and continuously caches a draft under that key. Submitting empty text shows a toast; anything
 * else goes to the EditTextListener and dismisses the dialog, and dismissal hides the soft
 * keyboard.
 */
package com.edu.eduapp.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.util.input.KeyboardPanelUtil;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.util3.CommonUtils;
import app.base.FragmentDialog;
import app.util.prefs.SpEditorCompat;

public class EditTextPop extends DialogFragment {

    public FrameLayout itemLayout;
    /**
     * Must be assigned before the view is created, because onViewCreated and onTextSubmitted call
     * it without a null check.
     */
    public EditTextListener callback;
    public ChatBottomViewPop chatBottomPop;

    /**
     * The text arrives already trimmed from ChatBottomViewPop, so "  " becomes "" and produces the
     * toast instead of a callback.
     */
    public void onTextSubmitted(String content) {
        if (TextUtils.isEmpty(content)) {
            Toaster.show(R.string.edu_alumni_not_empty);
            return;
        }
        callback.onTextSubmit(content);
        this.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the theme chosen by setStyle in onCreate, which runs before onCreateDialog.
        FragmentDialog mDialog = new FragmentDialog(requireContext(), getTheme());
        mDialog.setFragment(this);
        return mDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.InputBottomDialogEdit);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are ignored; the window attributes
        // below supply bottom gravity and match-parent width instead. requestWindowFeature works
        // here because DialogFragment sets the dialog content only after onCreateView returns.
        View view = inflater.inflate(R.layout.alumni_chat_buttonview, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wlp);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Hides the keyboard before the base dismissal runs.
        AppUtils.hideSoftInput(getActivity());
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置宽度为屏宽、高度为包裹内容
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        //清除dialog的背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // This replaces the transparent drawable set just above, so this resource is the
        // background that remains.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.ic_transfer_money);


    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String hint = null;
        // Without arguments or a "hint" entry, the hint is null and the field shows none.
        if (args != null) hint = args.getString("hint");
        itemLayout = view.findViewById(R.id.item);
        // Posted on itemLayout so the callback runs on the UI thread 300 ms after the view exists,
        // receiving the item container.
        itemLayout.postDelayed(() -> callback.onViewReady(itemLayout), 300);
        chatBottomPop = view.findViewById(R.id.editText);
        chatBottomPop.getmChatEdit().setHint(hint);
        chatBottomPop.setChatBottomListener(this::onTextSubmitted);
        // Gives the input bar the dialog's window, then registers the keyboard listener on that
        // same window.
        chatBottomPop.window=getDialog().getWindow();
        KeyboardPanelUtil.setKeyboardListener(chatBottomPop.window);


        String actionId = args != null ? args.getString("actionId") : null;
        // Without an actionId the method returns here, skipping draft restore, caching and the
        // focus request below.
        if (TextUtils.isEmpty(actionId)) {
            return;
        }
        String inputText = CommonUtils.getAlumniCacheString(getContext(), actionId);
        if (!TextUtils.isEmpty(inputText)) {
            // The draft is restored before the caching watcher is added, so restoring does not
            // rewrite the cache; the cursor goes to an index equal to the raw draft's length.
            chatBottomPop.getmChatEdit().setText(AppUtils.buildEmojiTextFromSpecial(inputText));
            chatBottomPop.getmChatEdit().setSelection(inputText.length());
        }
        chatBottomPop.getmChatEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //缓存输入内容
                Context context = getContext();
                String text = editable.toString();
                // Skipped once the fragment is detached and getContext returns null.
                if (context != null) {
                    // Every edit overwrites the "alumni_cache" entry for this actionId in private
                    // mode, so the latest text survives closing the dialog.
                    SharedPreferences.Editor editor = context.getSharedPreferences("alumni_cache", 0).edit();
                    editor.putString(actionId, text);
                    SpEditorCompat.apply(editor);
                }
            }
        });
        chatBottomPop.getmChatEdit().requestFocus();
        super.onViewCreated(view, savedInstanceState);
    }

    public interface EditTextListener {
        void onTextSubmit(String content);

        void onViewReady(View view);
    }


}
