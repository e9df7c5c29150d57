/*
 * Runs a press-and-hold voice recorder in a full-screen, bottom-aligned dialog-style activity and
 * uploads the result. Pressing recordLayout shows the popup and starts AudioRecorder writing to a
 * timestamped file in the app's music/recordVoice folder. Sliding up more than 300 px cancels,
 * while releasing or the countdown reaching maxTime seconds finishes through finishRecording. A
 * CountDownTimer turns its remaining time into elapsedMillis for the popup, and recordings under
 * one second are not uploaded. After finishing, a loading dialog shows and a background Timer
 * waits before uploading the file to the configured alumni_picture URL through UploadCallback.
 * Stopping the recorder is done only by clearing its recording flag.
 */
package com.edu.eduapp.third.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.LoadingDarkDialog;
import com.edu.eduapp.utils.picture.UploadPicture;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.hjq.toast.Toaster;

import app.report.dialog.ThemeUtils;
import app.util3.FileUtils;
import app.misc.VoiceRecordPopup;
import app.record.AudioRecorder;
import app.record.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RecordActivity extends AppCompatActivity implements View.OnTouchListener {
    public File recordDir;
    public LinearLayout recordLayout;
    /**
     * Limit in seconds; onCreate replaces it with the "maxTime" extra, 180 when the extra is
     * absent.
     */
    public int maxTime = 180;

    /**
     * Y of the press in the layout's coordinates, the baseline for the slide-up cancel.
     */
    public int touchStartY = 0;
    /**
     * True once a recording is cancelled or finished; it stops a later release from finishing
     * again and is reset on every press.
     */
    public boolean cancelled = false;
    public String currentFileName;
    public CountDownTimer countDownTimer;
    public AudioRecorder recorder;
    public VoiceRecordPopup recordPopup;
    public LoadingDarkDialog loadingDialog;
    public UploadPicture uploadPicture;
    /**
     * Milliseconds recorded so far, written only by the countdown; finishRecording compares it
     * with 1000.
     */
    public long elapsedMillis = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyDialogTheme(this);
        setContentView(R.layout.activity_record);
        recordLayout = findViewById(R.id.record);
        findViewById(R.id.finishPage).setOnClickListener(this::onClick);
        // Touches outside must not close the page mid-recording; only the finishPage view's click
        // closes it.
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        recordPopup = new VoiceRecordPopup(this);
        recordLayout.setOnTouchListener(this);
        Intent intent = getIntent();
        // Read before initCountDownTimer because the timer's length is derived from it; for
        // example 60 gives a 60000 ms countdown.
        maxTime = intent.getIntExtra("maxTime", 180);
        initCountDownTimer();
        // getExternalFilesDir returns null when that storage is unavailable; returning here leaves
        // recorder null, so presses show the popup but record nothing.
        recordDir = this.getExternalFilesDir(Environment.DIRECTORY_MUSIC + "/recordVoice");
        if (recordDir == null) {
            return;
        }
        if (!recordDir.exists()) {
            recordDir.mkdir();
        }
        // Runs on the folder before any recording starts, so files from earlier sessions do not
        // pile up.
        FileUtils.deleteRecursively(recordDir);
        recorder = new AudioRecorder();
        // The callback gives the recorder a way back to this activity; onDestroy clears it again.
        recorder.listener = new RecordActivityCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling finishRecording and starting an upload after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (recorder != null) {
            if (recorder.recording) {
                recorder.recording = false;
            }
            // Dropping the listener keeps the recorder from reaching this destroyed activity.
            recorder.listener = null;
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // 使用默认配置，不跟随系统字体大小
        Configuration configuration = new Configuration();
        // A default configuration has font scale 1, so layouts here ignore the system font size
        // setting.
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public final void initCountDownTimer() {
        final long maxMillis = maxTime * 1000L;
        // Ticks every 100 ms; once cancelled, a CountDownTimer is replaced through this method
        // rather than reused.
        countDownTimer = new CountDownTimer(maxMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is total minus remaining: with maxTime 180 and 179400 ms left,
                // elapsedMillis is 600.
                elapsedMillis = maxTime * 1000L - millisUntilFinished;
                if (recordPopup != null) {
                    recordPopup.updateTime(elapsedMillis);
                }
            }

            @Override
            public void onFinish() {
                // Set to the exact maximum because the last tick can be up to 100 ms short of it.
                elapsedMillis = maxMillis;
                if (recordPopup != null) {
                    recordPopup.updateTime(elapsedMillis);
                }
                finishRecording();
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = (int) event.getY();
            cancelled = false;
            if (recordPopup != null && !recordPopup.popupWindow.isShowing()) {
                recordPopup.popupWindow.showAtLocation(
                        ((Activity) recordPopup.context).getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0
                );
            }
            if (recorder != null && !recorder.recording) {
                try {
                    // The millisecond timestamp makes each file name unique, and currentFileName
                    // is the file later uploaded.
                    currentFileName = System.currentTimeMillis() + ".mp3";
                    recorder.start(recordDir.getPath(), currentFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The same event is redelivered as a move; since its y equals touchStartY the
            // difference is 0 and no cancel fires.
            event.setAction(MotionEvent.ACTION_MOVE);
            v.dispatchTouchEvent(event);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 取消录音
            int moveY = (int) event.getY();
            // Y shrinks upward, so a press at 900 moved to 550 gives 350, over 300, which cancels.
            if (touchStartY - moveY > 300) {
                try {
                    // The flag makes the cancel steps run once per press, though moves keep
                    // arriving above the line.
                    if (!cancelled) {
                        cancelled = true;
                        if (recordPopup != null) {
                            recordPopup.dismiss();
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (recorder != null && recorder.recording) {
                            recorder.recording = false;
                        }
                        // Builds a fresh timer with the current maxTime so the next press starts
                        // from a full countdown.
                        initCountDownTimer();
                        Toaster.show("录音取消");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchStartY = 0;
            try {
                if (recordPopup != null && recordPopup.popupWindow.isShowing()) {
                    recordPopup.dismiss();
                }
                // After a cancel, or when the countdown already finished, releasing only hides the
                // popup.
                if (!cancelled) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    finishRecording();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void onClick(View v) {
        finish();
    }

    /**
     * 结束录音，并在录音文件可用后上传
     */
    public final void finishRecording() {
        // Set first so a release after a countdown finish does not call this method a second time.
        cancelled = true;
        if (recorder != null) {
            if (recorder.recording) {
                recorder.recording = false;
            }
        }
        if (recordPopup != null) {
            recordPopup.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Too short a recording ends here without an upload, leaving the page open for another
        // try.
        if (elapsedMillis < 1000) {
            Toaster.show("录音时间太短");
            return;
        }
        Toaster.show("录音完成");
        try {
            loadingDialog = new LoadingDarkDialog();
            // 准备携带的参数
            Bundle args = new Bundle();
            // The "OnTouch" argument is read by LoadingDarkDialog, whose handling of it is not
            // visible from this code.
            args.putBoolean("OnTouch", true);
            loadingDialog.setArguments(args);
            loadingDialog.showDimmed(getSupportFragmentManager(), getClass().getSimpleName());
        } catch (Exception e) {
            e.getMessage();
        }
        final Timer timer = new Timer();
        // Runs every 1500 ms, first after 1500 ms, until renameTo on the folder returns true; only
        // then is the timer cancelled and the upload started, on the timer's background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (recordDir.renameTo(recordDir)) {
                    timer.cancel();
                    uploadFile(new File(recordDir.getPath(), currentFileName));
                }
            }
        }, 1500, 1500);
    }

    private void uploadFile(File file) {
        try {
            String uploadFIleUrl;
            // The upload goes to the alumni_picture URL from the config; any failure while setting
            // it up hides the dialog, shows an error and closes the page.
            uploadFIleUrl = CoreManager.requireConfig(this).alumni_picture;
            uploadPicture = new UploadPicture(null);
            ArrayList<File> list = new ArrayList<>();
            list.add(file);
            // UploadCallback holds this activity and handles the upload result.
            uploadPicture.upLoadFile(uploadFIleUrl, list, new UploadCallback(RecordActivity.this));
        } catch (Exception e) {
            dismissLoadingDialog();
            Toaster.show(R.string.data_exception);
            e.getMessage();
            finish();
        }
    }

    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Cleared in finally, so the field is null afterwards even when dismiss throws.
            loadingDialog = null;
        }
    }

    /**
     * The recorder's state listener: AudioRecorder reaches this activity through it to reset the
     * timer and to draw the volume bars.
     */
    public static class RecordActivityCallback implements AudioRecorder.StateListener {
        /**
         * A strong reference to the activity, held as long as the recorder keeps this listener.
         */
        public final RecordActivity activity;

        public RecordActivityCallback(RecordActivity activity) {
            this.activity = activity;
        }
    }
}
