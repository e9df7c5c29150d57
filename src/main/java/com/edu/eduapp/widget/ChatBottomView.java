/*
 * Builds a chat input bar in code and sends what the user does to one ChatBottomListener. The top
 * row holds the voice toggle, a frame that stacks the text field, the hold-to-talk label and a
 * hint label, then the emoji, "+" and send buttons; the emoji and tools panels sit below it.
 * setChatBottomListener also gives the listener to the tools panel and trims its tools from
 * bottomMode and chatStatus, so those two fields must be set before that call. Typed text leaves
 * through sendText. A voice message is recorded by a MediaRecorder into the cache directory and
 * handed over by stopRecording as a path and whole seconds. Voice mode, the open panel and the
 * blocked state all switch the visibility of the same views, so resetInput and setBlocked put them
 * back into one known state.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.bean.assistant.GroupAssistantDetail;

import java.io.File;

/**
 * Input bar under a chat: a voice/keyboard toggle, the text field (getmChatEdit), the emoji and
 * "+" buttons and, while there is text, a send button; under it the emoji panel (ChatFaceView)
 * and the tools panel (ChatToolsView). Holding the voice button records a voice message. What the
 * user does goes to the ChatBottomListener; its methods have defaults that hand over to the name
 * the other chat screen uses, so each screen overrides the names it knows.
 */
public class ChatBottomView extends LinearLayout {

    /** What the emoji panel reports. */
    public interface EmotionHandler extends ChatFaceView.EmotionClickListener {
        /**
         * The handler set up in the constructor treats the emoji text "[del]" as a backspace
         * instead of inserting it.
         */
        void onEmotionClick(SpannableString emotion);

        void onSendClick();

        void onCollectionClick(String url);
    }

    /**
     * Events of the input bar and its tools. The first name of each chain is the one the bar
     * calls; each default passes the call on to the next name.
     */
    public interface ChatBottomListener {
        /** Typed text is sent. */
        default void onSendTextSimple(String text) {
            // onSendText has an empty default, so a screen that overrides neither name sends
            // nothing.
            onSendText(text);
        }

        default void onSendText(String text) {
        }

        default void onSendTextCommon(String text) {
        }

        default void onSendTextFromList(String text) {
        }

        default void sendMessage(String text) {
        }

        /**
         * Unless a screen overrides it, a message with a mention is sent as plain text through
         * onSendTextSimple.
         */
        default void sendAtMessage(String text) {
            onSendTextSimple(text);
        }

        /** A collected sticker (its picture url) is sent. */
        default void sendTextMessage(String url) {
            onSendText(url);
        }

        /**
         * The bar calls this name after a recording of at least one second, and the default passes
         * it on to sendVoiceMessage.
         */
        default void onVoiceSend(String voicePath, int voiceTime) {
            sendVoiceMessage(voicePath, voiceTime);
        }

        default void sendVoiceMessage(String filePath, int length) {
        }

        /**
         * The text watcher calls this at most once per five seconds of typing.
         */
        default void sendTypingState() {
            sendTypingStatus();
        }

        default void sendTypingStatus() {
        }

        /** Recording starts: playing voice messages stop. */
        default void stopVoiceAction() {
            stopVoicePlayback();
        }

        default void stopVoicePlayback() {
        }

        default void onReplyClear() {
            hideReplay();
        }

        default void hideReplay() {
        }

        default void onBottomReset() {
            resetBottomView();
        }

        default void resetBottomView() {
        }

        /** "@" was typed in a group chat. */
        default void openAtMemberSelect() {
        }

        default void clickPhoto() {
            onOpenGallery();
        }

        default void onOpenGallery() {
            requestStoragePermission();
        }

        default void requestStoragePermission() {
        }

        default void clickCamera() {
            onAlbumClick();
        }

        default void onAlbumClick() {
            openCamera();
        }

        default void openCamera() {
        }

        default void clickLocation() {
            onLocationClick();
        }

        default void onLocationClick() {
            openLocation();
        }

        default void openLocation() {
        }

        default void clickFile() {
            onOpenFile();
        }

        default void onOpenFile() {
            openFileChooser();
        }

        default void openFileChooser() {
        }

        default void clickCard() {
            onInviteClick();
        }

        default void onInviteClick() {
            openInvite();
        }

        default void openInvite() {
        }

        default void clickAudio() {
            onVoiceMeetClick();
        }

        default void onVoiceMeetClick() {
            openVoiceMeeting();
        }

        default void openVoiceMeeting() {
        }

        default void clickVideo() {
            onVideoMeetClick();
        }

        default void onVideoMeetClick() {
            openVoiceMeeting2();
        }

        default void openVoiceMeeting2() {
        }

        default void clickGroupAssistant(GroupAssistantDetail detail) {
            onGroupAssistantClick(detail);
        }

        default void onGroupAssistantClick(GroupAssistantDetail detail) {
            onGroupAssistant(detail);
        }

        default void onGroupAssistant(GroupAssistantDetail detail) {
        }
    }

    /** 8: public account (no location, card and call tools). */
    public int bottomMode;
    /** 100: a room without calls. */
    public int chatStatus;
    /**
     * When true, typing "@" opens the member picker, and a sent text that contains "@" goes to
     * sendAtMessage.
     */
    public boolean isGroup;
    /**
     * Copied into the tools panel's groupId each time a panel opens.
     */
    public String roomId;
    public String roomJid;
    public ChatToolsView toolsView;
    public ChatFaceView faceView;

    private final EditText mChatEdit;
    private final ImageButton voiceButton;
    private final ImageButton emotionButton;
    private final ImageButton moreButton;
    private final Button sendButton;
    private final TextView recordButton;
    private final TextView hintView;
    private final LinearLayout inputRow;
    /**
     * Null before setChatBottomListener and after release, so every call site checks it.
     */
    private ChatBottomListener listener;
    /**
     * Mirrors whether the hold-to-talk label or the text field is shown.
     */
    private boolean voiceMode;
    /**
     * Cleared through setOnSizeChanged; while true, tapping the text field closes any open panel.
     */
    private boolean sizeChangeEnabled = true;
    /**
     * In milliseconds. It starts at 0, so the first keystroke always sends a typing notice.
     */
    private long lastTypingTime;
    /**
     * Non-null only between a successful startRecording and the next stopRecording. The failure
     * path and stopRecording both release it and set it back to null.
     */
    private MediaRecorder recorder;
    private File recordFile;
    /**
     * Wall-clock time in milliseconds when recording actually started, used to work out the length
     * in stopRecording.
     */
    private long recordStart;

    public ChatBottomView(Context context) {
        this(context, null);
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(6);
        inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(pad, pad, pad, pad);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        voiceButton = iconButton(android.R.drawable.ic_btn_speak_now);
        inputRow.addView(voiceButton);

        FrameLayout inputBox = new FrameLayout(context);
        mChatEdit = new EditText(context);
        // After four lines the field scrolls instead of growing, which keeps the bar's height
        // bounded.
        mChatEdit.setMaxLines(4);
        mChatEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        inputBox.addView(mChatEdit, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The label lies over the text field in the same FrameLayout and is shown only in voice
        // mode.
        recordButton = new TextView(context);
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setText("按住 说话");
        recordButton.setVisibility(GONE);
        inputBox.addView(recordButton, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        // Lies over the field as well; setBlocked shows it in place of the input.
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(getResources().getColor(R.color.public_textCancel, null));
        hintView.setVisibility(GONE);
        inputBox.addView(hintView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        // Zero width with weight 1 gives the box all the width the buttons leave over.
        inputRow.addView(inputBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        emotionButton = iconButton(R.drawable.im_input_expression_normal);
        inputRow.addView(emotionButton);
        moreButton = iconButton(R.drawable.edu_service_add);
        inputRow.addView(moreButton);
        sendButton = new Button(context);
        sendButton.setText(R.string.send);
        // Hidden until there is text. The text watcher swaps it with the "+" button.
        sendButton.setVisibility(GONE);
        inputRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(36)));

        faceView = new ChatFaceView(context);
        faceView.setVisibility(GONE);
        addView(faceView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(240)));
        toolsView = new ChatToolsView(context);
        toolsView.setVisibility(GONE);
        addView(toolsView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(240)));
        faceView.setEmotionClickListener(new EmotionHandler() {
            @Override
            public void onEmotionClick(SpannableString emotion) {
                if ("[del]".equals(emotion.toString())) {
                    // A DEL key-down sent to the field deletes the same way the keyboard's
                    // backspace does.
                    mChatEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // getSelectionStart is -1 when the field has no cursor, so the max clamps it
                    // to 0 and the emoji goes to the start.
                    mChatEdit.getText().insert(Math.max(0, mChatEdit.getSelectionStart()), emotion);
                }
            }

            @Override
            public void onSendClick() {
                sendText();
            }

            @Override
            public void onCollectionClick(String url) {
                if (listener != null) {
                    listener.sendTextMessage(url);
                }
            }
        });

        voiceButton.setOnClickListener(v -> setVoiceMode(!voiceMode));
        emotionButton.setOnClickListener(v -> togglePanel(faceView));
        moreButton.setOnClickListener(v -> togglePanel(toolsView));
        sendButton.setOnClickListener(v -> sendText());
        // Closing the panels when the field is tapped lets the keyboard take their place.
        mChatEdit.setOnClickListener(v -> {
            if (sizeChangeEnabled) {
                hideBottomPanel();
            }
        });
        mChatEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace counts as text, so "  " shows the send button even though sendText
                // ignores it.
                boolean hasText = s.length() > 0;
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
                if (listener == null) {
                    return;
                }
                // count == 1 means exactly one character was inserted at start. A typed "@"
                // therefore opens the picker, but pasting "@ab" (count 3) does not.
                if (isGroup && count == 1 && s.charAt(start) == '@') {
                    listener.openAtMemberSelect();
                }
                // Typing notices go out at most every 5 seconds.
                long now = System.currentTimeMillis();
                // If a notice went out at some time T, a keystroke at T+3000 ms sends nothing and
                // one at T+6000 ms sends again.
                if (hasText && now - lastTypingTime > 5000) {
                    lastTypingTime = now;
                    listener.sendTypingState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        recordButton.setOnTouchListener(this::onRecordTouch);
    }

    private int dp(float value) {
        // The result is truncated. For example, 6 dp at a density of 2.625 is 15.75 px, which
        // becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private ImageButton iconButton(int drawable) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(drawable);
        // A colour of 0 is fully transparent, which removes the default button background behind
        // the icon.
        button.setBackgroundColor(0);
        button.setLayoutParams(new LayoutParams(dp(40), dp(40)));
        return button;
    }

    public EditText getmChatEdit() {
        return mChatEdit;
    }

    /**
     * bottomMode and chatStatus are read only here. Setting them later has no effect, and tools
     * removed here stay removed if the method is called again.
     */
    public void setChatBottomListener(ChatBottomListener listener) {
        this.listener = listener;
        toolsView.setBottomListener(listener);
        if (bottomMode == 8) {
            toolsView.removeMapCardCallTools();
        }
        if (chatStatus == 100) {
            toolsView.removeAudioAndVideo();
        }
    }

    private void sendText() {
        String text = mChatEdit.getText().toString();
        // Whitespace-only text, or text with no listener yet, stays in the field unsent.
        if (TextUtils.isEmpty(text.trim()) || listener == null) {
            return;
        }
        // Any "@" in group text takes this path, even when no member was picked.
        if (isGroup && text.contains("@")) {
            listener.sendAtMessage(text); // the picked members (or all) go with the text
        } else {
            listener.onSendTextSimple(text);
        }
        // The field is cleared only after the listener has the text. Clearing it fires the
        // watcher, which hides the send button again.
        mChatEdit.setText("");
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        // INVISIBLE rather than GONE keeps the field's height, so the frame does not shrink under
        // the hold-to-talk label.
        mChatEdit.setVisibility(voice ? INVISIBLE : VISIBLE);
        recordButton.setVisibility(voice ? VISIBLE : GONE);
        voiceButton.setImageResource(voice ? R.drawable.im_btn_keyboard_bg : android.R.drawable.ic_btn_speak_now);
        if (voice) {
            hideKeyboard();
            hideBottomPanel();
        }
    }

    /**
     * Visibility is read before both panels are hidden. Tapping the open panel's button closes it,
     * and tapping the other button switches panels.
     */
    private void togglePanel(View panel) {
        boolean show = panel.getVisibility() != VISIBLE;
        hideBottomPanel();
        if (show) {
            setVoiceMode(false);
            hideKeyboard();
            // The group assistant of the tools panel belongs to this room.
            toolsView.groupId = roomId;
            panel.setVisibility(VISIBLE);
        }
    }

    /** Back to typing: no voice mode, no open panel. The text stays. */
    public void resetInput() {
        setVoiceMode(false);
        hideBottomPanel();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mChatEdit.getWindowToken(), 0);
        }
    }

    public void closeKeyboard() {
        hideKeyboard();
        mChatEdit.clearFocus();
    }

    public void hideBottomPanel() {
        faceView.setVisibility(GONE);
        toolsView.setVisibility(GONE);
    }

    /** show: the input is replaced by the text hintRes and nothing can be sent; false undoes it. */
    public void showHint(boolean show, int hintRes) {
        // When show is false the text is null and is not applied. The old hint text stays in
        // hintView, but hidden.
        setBlocked(show, show ? getContext().getString(hintRes) : null);
    }

    public void setInputDisabled(boolean disabled, int hintRes) {
        showHint(disabled, hintRes);
    }

    /** The user is muted: the input is replaced by text. */
    public void setProhibit(String text) {
        // There is no separate unmute method; setBlocked(false) through showHint(false, ...)
        // restores the input.
        setBlocked(true, text);
    }

    private void setBlocked(boolean blocked, String text) {
        if (blocked) {
            // Voice mode and the panels are reset first, so unblocking later always returns to the
            // plain text field.
            resetInput();
            hideKeyboard();
            hintView.setText(text);
        }
        hintView.setVisibility(blocked ? VISIBLE : GONE);
        mChatEdit.setVisibility(blocked ? INVISIBLE : VISIBLE);
        // The hold-to-talk label is hidden in both directions, which matches resetInput having
        // left voice mode.
        recordButton.setVisibility(GONE);
        voiceButton.setEnabled(!blocked);
        emotionButton.setEnabled(!blocked);
        moreButton.setEnabled(!blocked);
        sendButton.setEnabled(!blocked);
    }

    /** Shows or hides the whole bar (a public account shows its menu instead). */
    public void setShowInput(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /** false: tapping the text field no longer closes an open panel. */
    public void setOnSizeChanged(boolean enabled) {
        sizeChangeEnabled = enabled;
    }

    /** true: a device chat, without the call tool. */
    public void setEquipment(boolean equipment) {
        toolsView.setEquipment(equipment);
    }

    /** The message being replied to is gone (sent or dropped). */
    public void clearReply() {
        if (listener != null) {
            listener.onReplyClear();
        }
    }

    /** Stops a running recording and drops the listener; call when the chat closes. */
    public void release() {
        // stopRecording(false) also deletes any half-recorded file.
        stopRecording(false);
        listener = null;
        toolsView.setBottomListener(null);
    }

    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on ACTION_DOWN is what makes the view receive the later UP or
                // CANCEL for the same gesture.
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                // Letting go above the button cancels.
                stopRecording(event.getY() >= 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                return true;
            default:
                return true;
        }
    }

    private void startRecording() {
        if (listener != null) {
            // Stops any voice message that is playing, so playback does not run into the new
            // recording.
            listener.stopVoiceAction();
        }
        try {
            // The timestamp in the name keeps successive recordings from overwriting each other.
            recordFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then format, encoder and output file,
            // then prepare, then start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Set only once start has succeeded, so a failed start never leaves a stale start
            // time.
            recordStart = System.currentTimeMillis();
            recordButton.setText("松开 发送");
        } catch (Exception e) {
            // Any partly set-up recorder is released and its file removed. Because recorder ends
            // up null, a later stopRecording returns early.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            if (recordFile != null) {
                recordFile.delete();
            }
            Toast.makeText(getContext(), R.string.record_file_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording(boolean send) {
        // The label is reset first, even when nothing was recording.
        recordButton.setText("按住 说话");
        if (recorder == null) {
            return;
        }
        try {
            // stop can throw when the recording has no usable data, and such a clip is then
            // discarded rather than sent.
            recorder.stop();
        } catch (Exception ignored) {
            send = false;
        }
        recorder.release();
        recorder = null;
        // Whole seconds, truncated. 1900 ms gives 1 and is sent; 800 ms gives 0, which shows the
        // "too short" toast.
        int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        if (send && seconds < 1) {
            Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
            send = false;
        }
        // A sent file is left for the listener to use. A discarded one, or any recording made
        // while no listener is set, is deleted here.
        if (send && listener != null) {
            listener.onVoiceSend(recordFile.getAbsolutePath(), seconds);
        } else if (recordFile != null) {
            recordFile.delete();
        }
    }
}
