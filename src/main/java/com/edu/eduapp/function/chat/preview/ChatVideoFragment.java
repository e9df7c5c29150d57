/*
 * Plays one chat video inside the preview pager, using the local file when it exists and the
 * remote content URL otherwise. For remote videos it also starts a background download through
 * ChatPreviewActivity.DownloadStateListener. OnJcvdListener callbacks drive the custom controls:
 * onPrepared reads the duration and starts two Timers, one advancing an estimated position every
 * 20 ms and one hiding the control bar after 2.5 s. Both timer tasks run off the main thread and
 * only post message codes to handler, whose handleMessage touches the views. A PreviewItem posted
 * after the download switches videoUrl to the local file for the next play.
 */
package com.edu.eduapp.function.chat.preview;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.downloader.Downloader;
import com.edu.eduapp.xmpp.util.FileUtil;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoViewbyXuan;
import fm.jiecao.jcvideoplayer_lib.OnJcvdListener;

import app.chat.preview2.PreviewItem;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放界面 - 嵌入到 viewPager 中
 */
public class ChatVideoFragment extends Fragment implements Handler.Callback,
        SeekBar.OnSeekBarChangeListener, OnJcvdListener {

    public ChatMessage chatMessage;
    public ImageView playButton;
    public JCVideoViewbyXuan videoView;
    public FrameLayout controlLayout;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    public ProgressBar loadingBar;
    /**
     * Holds either the local path or the remote URL. onClick and onResume play whatever it
     * contains at that moment.
     */
    public String videoUrl;

    // 用户不操作，视频控制栏会自动隐藏
    public Timer hideTimer;
    public HideControlsTask hideTask;
    // 更新播放进度
    public Timer progressTimer;
    public ProgressTask progressTask;
    /**
     * Position in milliseconds, not read back from the player during playback. ProgressTask adds
     * 20 per tick, while onStopTrackingTouch and onCompletion set it directly. duration is read
     * from the player in onPrepared.
     */
    public long currentPosition;
    public long duration;
    public ImageView thumbView;
    public ProgressBar loadingAnim;
    // 处理进度刷新与控制栏隐藏
    public Handler handler = new Handler(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_chat_preview_video, container, false);

        playButton = view.findViewById(R.id.iv_start);
        videoView = view.findViewById(R.id.x_video);
        controlLayout = view.findViewById(R.id.rl_control);
        currentTimeText = view.findViewById(R.id.current);
        totalTimeText = view.findViewById(R.id.total);
        seekBar = view.findViewById(R.id.bottom_seek_progress);
        loadingBar = view.findViewById(R.id.loading);
        thumbView = view.findViewById(R.id.thumbVideo);
        loadingAnim = view.findViewById(R.id.loadingAnim);

        // 注册 EventBus (在 Fragment 销毁时取消注册)
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        chatMessage = (ChatMessage) bundle.getParcelable("chatMessage");

        if (FileUtil.isExist(chatMessage.getFilePath())) {
            // 下载以后 直接获取本地路径
            videoUrl = chatMessage.getFilePath();
        } else {
            // 从网络路径中获取视频的路径
            videoUrl = chatMessage.getContent();
        }


        initEvent();

        return view;
    }

    /**
     * Static so both fragment types can use it as a long-click handler. The broadcast reaches
     * ChatPreviewActivity.ActionReceiver, which opens the save/forward dialog. It returns false,
     * reporting the long click as not consumed.
     */
    public static boolean onVideoLongPress(View onTouchView) {
        Intent intent = new Intent("com.edu.eduapplongpress");
        MyApplication.appContext.sendBroadcast(intent);
        return false;
    }

    /**
     * 绑定播放器、进度条与点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {

        videoView.loop = false;
        videoView.addOnJcvdListener(this);

        // 设置进度监听
        seekBar.setOnSeekBarChangeListener(this);
        // 绑定控制按钮
        videoView.setOnClickListener(this::onClick);
        playButton.setOnClickListener(this::onClick);

        // 设置控制布局默认隐藏
        controlLayout.setVisibility(View.INVISIBLE);


        videoView.loop = false;

        // 显示在线视频首帧
        AvatarHelper.getInstance().asyncDisplayOnlineVideoThumb(chatMessage.getContent(), thumbView);

        videoView.setOnLongClickListener((onTouchView) -> ChatVideoFragment.onVideoLongPress(onTouchView));


        ChatPreviewActivity activity = (ChatPreviewActivity) getActivity();
        if (activity != null) {
            // 在线视频下载
            if (videoUrl.startsWith("http")) {
                Downloader.getInstance().addDownload(
                        chatMessage.getContent(),
                        activity.new DownloadStateListener(chatMessage)
                );
            }
        }
    }

    private void onClick(View v) {
        int i = v.getId();
        // The play button toggles playback: it pauses if the video is playing, otherwise it plays
        // videoUrl unless mCurrState is 7.
        if (i == R.id.iv_start) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else if (videoView.mCurrState != 7) {
                videoView.play(videoUrl);
            }
        } else if (i == R.id.x_video) {
            // 当前触摸
            if (controlLayout.getVisibility() == View.VISIBLE) {
                controlLayout.setVisibility(View.INVISIBLE);
                cancelHideTimer();
            } else {
                scheduleHideControls();
            }
        }
    }

    /**
     * 取消对控制按钮的隐藏
     */
    public final void cancelHideTimer() {
        // Cancelling the Timer ends its thread, and nulling both fields makes repeated calls
        // no-ops.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * 取消更新进度
     */
    public final void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * 显示控制栏, 2.5 秒后隐藏
     */
    public final void scheduleHideControls() {
        // Cancelling first means repeated taps restart the 2.5 s countdown instead of stacking
        // several hide tasks.
        cancelHideTimer();
        controlLayout.setVisibility(View.VISIBLE);
        // A fresh Timer is needed each time because a cancelled Timer cannot schedule again.
        hideTimer = new Timer();
        hideTask = new HideControlsTask();
        hideTimer.schedule(hideTask, 2500);
    }

    /**
     * 启动进度刷新,20ms 刷新一次进度
     */
    public final void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        // Delay 0 and a 20 ms period give about 50 progress updates per second, matching the 20 ms
        // step in ProgressTask.
        progressTimer.schedule(progressTask, 0, 20);
    }

    /**
     * 通知隐藏控制栏
     */
    public class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            // Code 2 is the hide request in handleMessage.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 累加播放进度并通知刷新
     */
    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            // 按 20ms 累加当前进度
            currentPosition += 20;
            // Code 1 is the progress refresh in handleMessage.
            handler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean handleMessage(@NonNull Message msg) {

        // ProgressTask 更新进度
        // HideControlsTask 对控制栏的隐藏
        switch (msg.what) {
            case 1: {
                // Minutes and seconds. For example, 65000 ms shows "01:05".
                String time = String.format("%02d:%02d", currentPosition / 60000, (currentPosition / 1000) % 60);
                // 更新 currentTimeText
                if (currentTimeText != null) {
                    currentTimeText.setText(time);
                }

                // Converts to a 0–100 percentage for the seek bar; for example, 30000 of 120000 ms
                // gives 25. With duration 0, the division gives NaN (cast to 0) at position 0 and
                // infinity (cast to Integer.MAX_VALUE) afterwards.
                int progress = (int) ((currentPosition / (float) duration) * 100);
                if (seekBar != null) {
                    seekBar.setProgress(progress);
                }
                break;
            }
            case 2: {
                if (controlLayout != null) {
                    controlLayout.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onCompletion() {
        // Resetting the position makes the next play count from zero. With both timers cancelled,
        // the controls stay visible.
        currentPosition = 0;
        try {
            playButton.setImageResource(R.drawable.jc_click_play_selector);
            cancelHideTimer();
            cancelProgressTimer();
            controlLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The player is reset and both timers are stopped before unregistering, so no task posts
        // to views of a dead fragment afterwards.
        if (videoView != null) {
            videoView.reset();
        }
        cancelHideTimer();
        cancelProgressTimer();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses when the fragment leaves the foreground; onResume later calls play(videoUrl)
        // again.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onPrepared() {

        // 隐藏图标和加载圈
        thumbView.setVisibility(View.GONE);
        loadingAnim.setVisibility(View.GONE);

        // 获取总时长
        duration = videoView.getDuration();
        startProgressTimer(); //设置视频周期线程
        scheduleHideControls(); // 2.5秒后隐藏控制栏

        // 设置总的时长
        String time = String.format("%02d:%02d", duration / 60000, (duration / 1000) % 60);
        totalTimeText.setText(time);

        // With a URL set, hiding the loading bar and switching to the pause icon is delayed 300 ms
        // through totalTimeText's message queue.
        if (!TextUtils.isEmpty(videoUrl)) {
            totalTimeText.postDelayed(() -> {
                loadingBar.setVisibility(View.GONE);
                playButton.setImageResource(R.drawable.jc_click_pause_selector);
            }, 300);
        } else {
            playButton.setImageResource(R.drawable.jc_click_pause_selector);
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onReset() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // 播放视频
        if (videoView != null) {
            // ViewPager2 resumes only the current page's fragment, so playback starts when this
            // page becomes current.
            videoView.play(videoUrl);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Both timers stop while dragging so the estimated position does not move the thumb under
        // the user's finger.
        cancelHideTimer();
        cancelProgressTimer();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Maps the percentage back to milliseconds; for example, 40 with duration 125000 gives
        // 50000 ms, shown as "00:50". The timers restart only if the player is still playing, so a
        // paused video keeps its controls visible.
        long seekTime = (long) (seekBar.getProgress() / 100.0 * duration);
        currentPosition = seekTime;
        videoView.seekTo((int) seekTime);
        String time = String.format("%02d:%02d", currentPosition / 60000, (currentPosition / 1000) % 60);
        currentTimeText.setText(time);
        if (videoView.isPlaying()) {
            scheduleHideControls();
            startProgressTimer();
        }
    }

    @Override
    public void onSuspend() {
        // 暂停播放
        playButton.setImageResource(R.drawable.jc_click_play_selector);

        cancelHideTimer();
        cancelProgressTimer();
        controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses when the hint becomes false. Exceptions are swallowed, such as when this is
        // called before onCreateView while videoView is still null.
        try {
            // 不可见时暂停播放
            if (!getUserVisibleHint()) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 下载完成后更新视频地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataUI(PreviewItem previewItem) {
        ChatMessage message = previewItem.message;
        // 如果条目不相同 return
        if (message.get_id() != chatMessage.get_id()) {
            return;
        }

        // 如果是完成
        if (previewItem.position == 2) {
            // 更新当前播放的内容
            chatMessage.setFilePath(message.getFilePath());

            // 更新视频地址
            videoUrl = message.getFilePath();
        }
    }
}
