package com.edu.eduapp.function.home.alumni;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.ChatBottomView;
import com.edu.eduapp.widget.ChatFaceView;

/**
 * Emoji panel of the alumni comment box: only the built-in faces, no sticker collection and no
 * send button of its own (the comment box has one). A tapped face, or "[del]" for the delete key,
 * goes to the listener.
 */
public class ChatFaceViewAlumni extends ChatFaceView {

    public interface OnEmotionListener {
        void onEmotion(SpannableString emotion);
    }

    public ChatFaceViewAlumni(Context context) {
        super(context);
        hideExtras();
    }

    public ChatFaceViewAlumni(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideExtras();
    }

    private void hideExtras() {
        View tabs = findViewById(R.id.face_btn_layout);
        if (tabs != null) {
            tabs.setVisibility(GONE);
        }
        sendButton.setVisibility(GONE);
    }

    public void setEmotionClickListener(OnEmotionListener listener) {
        super.setEmotionClickListener(new ChatBottomView.EmotionHandler() {
            @Override
            public void onEmotionClick(SpannableString emotion) {
                if (listener != null) {
                    listener.onEmotion(emotion);
                }
            }

            @Override
            public void onSendClick() {
            }

            @Override
            public void onCollectionClick(String url) {
            }
        });
    }
}
