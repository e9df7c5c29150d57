/*
 * Plays one local video file as a preview page. It shows a thumbnail, a play/pause button, and an
 * overlay with elapsed time, total time and a seek bar. Two Timer tasks run off the main thread
 * and only post messages to handler: ProgressTask ticks every 20 ms to advance position (message 1
 * redraws the time and seek bar), and HideTask hides the overlay 2.5 s after it is shown (message
 * 2). Player callbacks from OnJcvdListener start and stop these timers. setUserVisibleHint plays
 * the video when its page becomes visible and pauses it when the page leaves.
 */
package com.edu.eduapp.widget.photopicker;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.eduapp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoViewbyXuan;
import fm.jiecao.jcvideoplayer_lib.OnJcvdListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPrFragment extends Fragment implements Handler.Callback, SeekBar.OnSeekBarChangeListener, OnJcvdListener {

    public ImageView thumbView, playButton;
    public JCVideoViewbyXuan videoView;
    public FrameLayout controlLayout;
    public TextView currentTime, totalTime;
    public SeekBar seekBar;
    public ProgressBar loadingBar;
    public Timer hideTimer, progressTimer;
    public HideTask hideTask;
    public ProgressTask progressTask;
    /**
     * Both values are in milliseconds. position is counted locally by the timer rather than read
     * from the player; it is reset on completion and set from the seek bar after a drag.
     */
    public long position, duration;
    public String path;
    public Handler handler = new Handler(this);
    /**
     * This becomes true only after the views are bound, and it lets setUserVisibleHint start
     * playback safely.
     */
    public boolean prepared = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.item_preview_video, container, false);
        thumbView = root.findViewById(R.id.iv_thumb);
        playButton = root.findViewById(R.id.iv_start);
        videoView = root.findViewById(R.id.x_video);
        controlLayout = root.findViewById(R.id.rl_control);
        currentTime = root.findViewById(R.id.current);
        totalTime = root.findViewById(R.id.total);
        seekBar = root.findViewById(R.id.bottom_seek_progress);
        loadingBar = root.findViewById(R.id.loading);

        path = getArguments().getString("path");

        videoView.loop = false;
        videoView.addOnJcvdListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // path is treated as a local file path; the thumbnail is loaded from its file Uri.
        Uri uri = Uri.fromFile(new File(path));

        RequestOptions options = new RequestOptions().error(R.drawable.fez);
        Glide.with(this).load(uri).apply(options).into(thumbView);

        videoView.addOnJcvdListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnClickListener(this::onClick);
        playButton.setOnClickListener(this::onClick);

        controlLayout.setVisibility(View.INVISIBLE);
        videoView.loop = false;
        this.prepared = true;
        // Playback starts here only if the page is already visible; otherwise setUserVisibleHint
        // starts it when the page is shown.
        if(getUserVisibleHint()){
            videoView.play(path);
        }
        return root;
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    if (videoView.mCurrState == 7) {
                        return;
                    }
                    videoView.play(path);
                }
                break;
            case R.id.x_video:
                // When the overlay is hidden by a tap, its pending auto-hide is cancelled too.
                if (controlLayout.getVisibility() == View.VISIBLE) {
                    controlLayout.setVisibility(View.INVISIBLE);
                    hideControls();
                } else {
                    showControls();
                }
                break;
        }
    }

    /**
     * Both the timer and its task are cancelled and nulled, so calling this repeatedly, or with
     * nothing running, does nothing.
     */
    public final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    public final void showControls() {
        // The pending hide is cancelled first, so each show restarts the countdown rather than
        // stacking timers.
        hideControls();
        controlLayout.setVisibility(View.VISIBLE);
        hideTimer = new Timer();
        hideTask = new HideTask();
        // The overlay hides after 3000 - 500 = 2500 ms.
        hideTimer.schedule(hideTask, 3000 - 500);
    }

    public final void hideControls() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    public class HideTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the timer's own thread, so the view change is passed to handler
            // instead of being done here.
            handler.sendEmptyMessage(2);
        }
    }

    public final void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        // The first tick runs at once, then every 20 ms, matching the 20 added to position on each
        // tick.
        progressTimer.schedule(progressTask, 0, 20);
    }

    public class ProgressTask extends TimerTask {

        @Override
        public void run() {
            // position grows only by timer ticks, so it stays correct only while the timer runs
            // exactly when the video plays.
            position += 20;
            handler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // For example, position 75300 gives 75300 / 60000 = 1 minute and 75 % 60 = 15
                // seconds, so the text is "01:15".
                String time = String.format("%02d:%02d", position / 60000, (position / 1000) % 60);
                if (currentTime != null) {
                    currentTime.setText(time);
                }
                // This is a percentage of the seek bar range; for example, position 30000 with
                // duration 120000 gives 25.
                int percent = (int) ((float) position / (float) duration * 100);
                if (seekBar != null) {
                    seekBar.setProgress(percent);
                }
                break;
            case 2:
                if (controlLayout != null) {
                    controlLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onPrepared() {
        // duration is read once, when the player is prepared, and is then used for the total time
        // and for the percentages.
        duration = videoView.getDuration();
        startProgressTimer();
        showControls();
        String time = String.format("%02d:%02d", duration / 60000, (duration / 1000) % 60);
        totalTime.setText(time);
        if (!TextUtils.isEmpty(path)) {
            // The thumbnail and loading spinner are removed 300 ms after preparation, and the
            // button switches to its pause image.
            thumbView.postDelayed(() -> {
                thumbView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                playButton.setImageResource(R.drawable.jc_click_pause_selector);
            }, 300);
        } else {
            playButton.setImageResource(R.drawable.jc_click_pause_selector);
        }

    }

    @Override
    public void onError() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCompletion() {
        // The counter restarts at 0, so the next playback counts from the beginning.
        position = 0;
        try {
            playButton.setImageResource(R.drawable.jc_click_play_selector);
            hideControls();
            stopProgressTimer();
            controlLayout.setVisibility(View.VISIBLE);
            thumbView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuspend() {
        playButton.setImageResource(R.drawable.jc_click_play_selector);
        hideControls();
        stopProgressTimer();
        controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        hideControls();
        stopProgressTimer();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // The seek bar is read as 0–100; for example, progress 40 with duration 90000 seeks to
        // 36000 ms, shown as "00:36".
        position = (long) (((double) seekBar.getProgress() / 100.0 * (double) duration));
        videoView.seekTo((int) position);
        String time = String.format("%02d:%02d", position / 60000, (position / 1000) % 60);
        currentTime.setText(time);

        // A paused video keeps the new position without ticking; the timers restart only if it is
        // still playing.
        if (videoView.isPlaying()) {
            showControls();
            startProgressTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideControls();
        stopProgressTimer();
        // Pending messages are removed after the timers are cancelled, so no redraw reaches views
        // that are being torn down.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stop();
            videoView.reset();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView while videoView is still null. The exception that
        // follows is swallowed, and prepared stops playback from starting until the views exist.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if(!getUserVisibleHint()){
                if(videoView.isPlaying()){
                    videoView.pause();
                }
            }else{
                if(prepared){
                    videoView.play(path);
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
