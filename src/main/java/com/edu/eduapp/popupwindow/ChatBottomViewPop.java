/*
 * Compound chat input bar that couples an EditText, an emoji panel, an emoji/keyboard toggle
 * button and a send button inflated from one layout. A text watcher keeps the send button's
 * enabled state and an "n/200" counter in step with the text. Emoji clicks insert at the cursor or
 * delete, and are refused once the 200-character limit would be passed. Toggling the panel hides
 * the soft keyboard and shows the panel 100 ms later, or hides the panel and reopens the keyboard
 * 100 ms later. Send passes the trimmed text to the listener set through setChatBottomListener,
 * and window is assigned by the host.
 */
package com.edu.eduapp.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.alumni.ChatFaceViewAlumni;
import com.edu.eduapp.xmpp.util.InputManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class ChatBottomViewPop extends LinearLayout implements View.OnClickListener {

    public EditText chatEdit;
    public FrameLayout bottomPanel;
    public ImageButton emotionButton;
    public ChatFaceViewAlumni faceView;
    public QMUIAlphaTextView sendButton;
    public boolean emotionShown = false;
    public OnSendListener chatBottomListener;
    //设置字数变化监听事件
    public TextWatcher textWatcher;
    public TextView contentSizeView;
    public InputMethodManager inputMethodManager;
    /**
     * Assigned from outside; EditTextPop sets it to its dialog window.
     */
    public Window window;

    private Window getHostWindow() {
        return window;
    }


    /**
     * Runs after every edit; any non-empty text enables send, even spaces, although onSend later
     * trims them. The counter shows the length against 200, so "hello" displays 5/200.
     */
    @SuppressLint("SetTextI18n")
    private void setSendBtn(String content) {
        //按钮显示变化
        sendButton.setEnabled(!TextUtils.isEmpty(content));
        //个数显示
        contentSizeView.setText(content.length() + "/" + 200);
    }

    /**
     * 显示或隐藏表情区域
     *
     * @param showEmotion
     */
    public final void setEmotionPanelShown(final boolean showEmotion) {
        // Set first so the next emotion-button click in onClick toggles from the new state.
        emotionShown = showEmotion;
        if (showEmotion) {
            // Closes the keyboard before the panel appears; new Handler() binds to the calling
            // thread's Looper, so this must run on the UI thread.
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(chatEdit.getApplicationWindowToken(), 0);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    faceView.setVisibility(View.VISIBLE);
                }
            }, 100);
            emotionButton.setImageResource(R.drawable.im_btn_keyboard_bg);
        } else {
            // Reverse order: the panel disappears at once and the keyboard is requested 100 ms
            // later through showKeyboard.
            faceView.setVisibility(View.GONE);
            emotionButton.setImageResource(R.drawable.im_input_expression_normal);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 100);
        }
    }

    public ChatBottomViewPop(Context context) {
        super(context);
        initView(context);
    }

    public ChatBottomViewPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView(Context context) {
        inputMethodManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        LayoutInflater.from(context).inflate(R.layout.chat_bottom_pop_alumni, this);
        bottomPanel = findViewById(R.id.vBottomPanel);
        emotionButton = findViewById(R.id.emotion_btn);
        chatEdit = findViewById(R.id.chat_edit);
        sendButton = findViewById(R.id.send_btn);
        faceView = findViewById(R.id.chat_face_view);
        emotionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        chatEdit.setOnClickListener(this);
        // Returning false lets the EditText still process the touch itself (cursor placement,
        // click), after focus has been requested.
        chatEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                chatEdit.requestFocus();
                return false;
            }
        });


        contentSizeView = findViewById(R.id.contentSize);
        //给输入框设置字数监听器
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                setSendBtn(editable.toString());
            }
        };
        chatEdit.addTextChangedListener(textWatcher);
        // The "[del]" emotion backspaces; any other emotion is inserted only if the current length
        // plus its string length stays within 200. For example, 195 chars plus a 5-char emotion
        // gives 200 and is inserted, while a 6-char emotion is dropped silently. When focused, it
        // is inserted at the cursor index captured above; otherwise it is appended at the end.
        faceView.setEmotionClickListener(emotion -> {
            int index = chatEdit.getSelectionStart();
            if ("[del]".equals(emotion.toString())) {   //删除符号
                InputManager.backSpaceChatEdit(chatEdit);
            } else {    //增加符号
                int seq = chatEdit.getText().length();
                int width = emotion.toString().length();
                if (seq + width <= 200) {
                    if (chatEdit.hasFocus()) {
                        chatEdit.getText().insert(index, emotion);
                    } else {
                        chatEdit.getText().insert(chatEdit.getText().toString().length(), emotion);
                    }
                }
            }
        });
        // Sets the initial state: panel hidden, expression icon shown, keyboard requested.
        setEmotionPanelShown(false);
    }

    public ChatFaceViewAlumni getFaceView() {
        return this.faceView;
    }


    public EditText getmChatEdit() {
        return chatEdit;
    }

    /**
     * Focus is requested immediately; the keyboard toggle is posted to the EditText's queue so it
     * runs after the focus change is handled.
     */
    public void showKeyboard() {
        chatEdit.requestFocus();
        chatEdit.post(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager.isActive()) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, 2);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emotion_btn:
                setEmotionPanelShown(!emotionShown);
                break;
            // Hides the panel directly rather than through setEmotionPanelShown(false), so no
            // extra delayed showKeyboard is queued; the tapped EditText brings up its own
            // keyboard.
            case R.id.chat_edit:
                emotionShown = false;
                faceView.setVisibility(View.GONE);
                emotionButton.setImageResource(R.drawable.im_input_expression_normal);
                break;
            case R.id.send_btn:
                //回调
                if (chatBottomListener != null) {
                    // Sends the trimmed text but does not clear the field; the click does nothing
                    // if no listener was set.
                    chatBottomListener.onSend(chatEdit.getText().toString().trim());
                }
                break;
        }
    }

    public void setChatBottomListener(OnSendListener listener) {
        this.chatBottomListener = listener;
    }

    public interface OnSendListener {
        void onSend(String data);
    }


    /**
     * 覆盖输入框内容
     *
     * @param content
     */
    public void setInputText(String content) {
        // Ignored for null content or before initView has run; setText replaces all text and fires
        // the watcher, so the counter and send button update.
        if (content != null && chatEdit != null) {
            chatEdit.setText(content);
        }
    }
}
