/*
 * Reads the path and message ids; with an empty path it shows a toast and closes at once.
 * Otherwise it attaches a MediaController, starts playback once the file is prepared, hides the
 * spinner and shows a toast on errors, and loads either the parsed remote address or a file URI. A
 * long press goes to ChatVideoLongClickListener, which is handed this activity. onLongClick offers
 * saving only for http or https paths, and saveVideo passes the address to DownloadService.
 * Playback pauses in onPause and is released in onDestroy.
 */
package com.edu.eduapp.function.chat.details;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.download.DownloadService;
import com.hjq.toast.Toaster;

import app.chat.preview.ChatVideoLongClickListener;

import java.io.File;

/**
 * Plays a video or audio file of a chat (group files): "video_file_path" is a local path or the
 * remote address, "messageId" and "fromUserId" name the message it belongs to. A long press offers
 * to save a remote file to the phone.
 */
public class ChatVideoPreviewActivity extends BaseActivity {

    public String videoPath;
    public String messageId;
    public String fromUserId;
    public VideoView videoView;
    public ProgressBar loadingView;

    @Override
    public int getLayoutId() {
        return R.layout.misc_chat_video_preview;
    }

    @Override
    public boolean isServiceEnabled() {
        // Returns false, so this screen opts out of the base activity's service.
        return false;
    }

    @Override
    public void initContent() {
        videoPath = getIntent().getStringExtra("video_file_path");
        messageId = getIntent().getStringExtra("messageId");
        fromUserId = getIntent().getStringExtra("fromUserId");
        videoView = findViewById(R.id.previewVideo);
        loadingView = findViewById(R.id.previewLoading);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        if (TextUtils.isEmpty(videoPath)) {
            Toaster.show(R.string.misc_video_play_failed);
            finish();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(this::onPrepared);
        // Returning true marks the error as handled, so VideoView shows no dialog of its own; the
        // toast replaces it.
        videoView.setOnErrorListener((mp, what, extra) -> {
            loadingView.setVisibility(View.GONE);
            Toaster.show(R.string.misc_video_play_failed);
            return true;
        });
        videoView.setOnLongClickListener(new ChatVideoLongClickListener(this));
        // http and https paths are parsed as addresses; anything else is read as a local file
        // path.
        videoView.setVideoURI(isRemote(videoPath) ? Uri.parse(videoPath) : Uri.fromFile(new File(videoPath)));
    }

    public final void onPrepared(MediaPlayer player) {
        loadingView.setVisibility(View.GONE);
        // Playback starts only after the player is prepared, so the spinner stays up while a
        // remote file buffers.
        videoView.start();
    }

    public static boolean isRemote(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    /**
     * Offers to save the file. A local file is already on the phone, so only a remote one is
     * downloaded (by DownloadService, which reports when it is done).
     */
    public void onLongClick(View view) {
        if (TextUtils.isEmpty(videoPath) || !isRemote(videoPath)) return;
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.save_video)}, (dialog, which) -> saveVideo())
                .show();
    }

    public final void saveVideo() {
        // The file name is the last path segment, for example ".../files/a.mp4" gives "a.mp4".
        String name = Uri.parse(videoPath).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // Without a last segment the name falls back to the message id, or to the current time
            // in ms, plus ".mp4".
            name = (TextUtils.isEmpty(messageId) ? String.valueOf(System.currentTimeMillis()) : messageId) + ".mp4";
        }
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("downUrl", videoPath);
        intent.putExtra("cookie", (String) null);
        intent.putExtra("User-Agent", (String) null);
        intent.putExtra("Referer", (String) null);
        intent.putExtra("showProgress", false);
        intent.putExtra("fileName", name);
        intent.putExtra("completeTip", getString(R.string.save_video));
        intent.putExtra("authOpen", false);
        startService(intent);
        // Shown as soon as the service is started, before the download has finished.
        Toaster.show(R.string.misc_save_started);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing, so a paused or failed player is left alone.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where initContent never ran.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
