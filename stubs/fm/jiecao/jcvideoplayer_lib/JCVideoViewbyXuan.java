// Stand-in for the JiecaoVideoPlayer fork's JCVideoViewbyXuan (fm.jiecao.jcvideoplayer_lib), not served by any registry: a video view that plays a file or URL with android.media.MediaPlayer on a JCResizeTextureView and reports to its OnJcvdListeners.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class JCVideoViewbyXuan extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Whether playback starts over at the end. */
    public boolean loop;
    public int mCurrState = CURRENT_STATE_NORMAL;

    private final List<OnJcvdListener> listeners = new ArrayList<>();
    private final JCResizeTextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String url;

    public JCVideoViewbyXuan(Context context) {
        this(context, null);
    }

    public JCVideoViewbyXuan(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new JCResizeTextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void addOnJcvdListener(OnJcvdListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Plays {@code url} (a file path or URL); a paused video of the same URL goes on where it stopped. */
    public void play(String url) {
        if (url == null) {
            return;
        }
        if (mediaPlayer != null && url.equals(this.url) && mCurrState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            mCurrState = CURRENT_STATE_PLAYING;
            JCMediaManager.setCurrent(this, url);
            return;
        }
        releasePlayer();
        this.url = url;
        JCMediaManager.setCurrent(this, url);
        // Each view here makes and owns its own MediaPlayer, whereas in JiecaoVideoPlayer the
        // JCMediaManager holds one MediaPlayer that all views share; in this stub JCMediaManager
        // only records which view plays, and it resets the view that played before.
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        mCurrState = CURRENT_STATE_PREPARING;
        player.setLooping(loop);
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            mp.start();
            mCurrState = CURRENT_STATE_PLAYING;
            for (OnJcvdListener listener : new ArrayList<>(listeners)) {
                listener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            mCurrState = CURRENT_STATE_AUTO_COMPLETE;
            for (OnJcvdListener listener : new ArrayList<>(listeners)) {
                listener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                fail();
            }
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> textureView.setVideoSize(new Point(width, height)));
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null) {
                player.setDataSource(url);
            } else {
                player.setDataSource(getContext(), uri);
            }
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mCurrState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            mCurrState = CURRENT_STATE_PAUSE;
            for (OnJcvdListener listener : new ArrayList<>(listeners)) {
                listener.onSuspend();
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null && (mCurrState == CURRENT_STATE_PLAYING || mCurrState == CURRENT_STATE_PAUSE)) {
            mediaPlayer.stop();
        }
        releasePlayer();
    }

    /** Releases the player and goes back to the start state. */
    public void reset() {
        releasePlayer();
        for (OnJcvdListener listener : new ArrayList<>(listeners)) {
            listener.onReset();
        }
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && (mCurrState == CURRENT_STATE_PLAYING || mCurrState == CURRENT_STATE_PAUSE
                || mCurrState == CURRENT_STATE_AUTO_COMPLETE)) {
            mediaPlayer.seekTo(msec);
        }
    }

    /** The length in milliseconds, 0 before the video is prepared. */
    public int getDuration() {
        if (mediaPlayer == null || mCurrState == CURRENT_STATE_NORMAL || mCurrState == CURRENT_STATE_PREPARING
                || mCurrState == CURRENT_STATE_ERROR) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mCurrState == CURRENT_STATE_PLAYING && mediaPlayer.isPlaying();
    }

    private void fail() {
        releasePlayer();
        mCurrState = CURRENT_STATE_ERROR;
        for (OnJcvdListener listener : new ArrayList<>(listeners)) {
            listener.onError();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
        mCurrState = CURRENT_STATE_NORMAL;
        JCMediaManager.clearCurrent(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }
}
