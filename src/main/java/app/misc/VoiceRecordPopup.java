/*
 * Builds a non-focusable, wrap-content popup from the voice-record layout. It keeps handles to the
 * layout's time text, level bar and level image so other code can update them while recording. The
 * popupWindow field is public. dismiss closes the popup only while it is showing, and updateTime
 * formats elapsed milliseconds as minutes and seconds.
 */
package app.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.VoiceLinView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 录音弹出框
 */
public class VoiceRecordPopup {

    public Context context;

    public TextView timeText;
    public VoiceLinView microphoneLevelBar;
    public ImageView microphoneLevelImageView;

    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    public PopupWindow popupWindow;

    public VoiceRecordPopup(Context context) {
        this.context = context;
        // UTC keeps elapsed milliseconds from being shifted by the local time zone, so 75000 ms
        // shows as "01:15".
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        View view = LayoutInflater.from(context).inflate(R.layout.chat_voice_window_record, null);
        this.timeText = view.findViewById(com.hjq.shape.R.id.time);
        this.microphoneLevelBar = view.findViewById(R.id.voiceLinView);
        this.microphoneLevelImageView = view.findViewById(R.id.microphone_level_image_view);

        popupWindow = new PopupWindow(view);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 更新录音时长
     */
    public void updateTime(long time) {
        // Only minutes within the hour are shown, so 3661000 ms displays as "01:01".
        timeText.setText(timeFormat.format(new Date(time)));
    }


};
