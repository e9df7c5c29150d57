package app.face.collect

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.edu.eduapp.base.MyApplication

/**
 * Plays the short voice prompts of the face screens (R.raw.please_wait, auth_loading, ...). One
 * prompt sounds at a time: a new one stops and releases the one still playing.
 */
class SoundPlayer private constructor(private val context: Context) {

    private var player: MediaPlayer? = null

    @Synchronized
    fun play(@RawRes resId: Int) {
        stop()
        // create() returns null when the resource cannot be played; the prompt is then skipped.
        val mediaPlayer = MediaPlayer.create(context, resId) ?: return
        mediaPlayer.setOnCompletionListener { finished -> release(finished) }
        player = mediaPlayer
        mediaPlayer.start()
    }

    @Synchronized
    fun stop() {
        player?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // already stopped
            }
            it.release()
        }
        player = null
    }

    @Synchronized
    private fun release(finished: MediaPlayer) {
        finished.release()
        if (player === finished) player = null
    }

    companion object {
        @Volatile
        private var instance: SoundPlayer? = null

        @JvmStatic
        fun getInstance(): SoundPlayer {
            return instance ?: synchronized(this) {
                instance ?: SoundPlayer(MyApplication.appContext!!.applicationContext).also { instance = it }
            }
        }
    }
}
