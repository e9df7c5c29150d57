/*
 * Asks for microphone permission, then opens RecordActivity with a maximum recording time read
 * from a JSON string. When the activity returns, the recording URL and its length in seconds are
 * passed to resultCallback. The host activity is held through a weak reference, so each step does
 * nothing once that activity has been collected.
 */
package app.dialogs

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.edu.eduapp.R
import com.edu.eduapp.third.record.RecordActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hjq.toast.Toaster
import java.lang.ref.WeakReference
import app.util.AppUtils

class RecordHelper(app: AppCompatActivity) {
    private val activityRef = WeakReference<AppCompatActivity>(app)
    @JvmField
    var resultCallback : ((url : String?, second : Long)->Unit)? = null

    //录音
    fun startRecord(data: String) {
        activityRef.get()?.let {
            AppUtils.requestPermissionsForActivity(
                it,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                "录音"
            ) { result ->
                if (result) {
                    val element = JsonParser().parse(data)
                    // data must parse to a JSON object. If the duration key is missing, the value
                    // falls back to 180, so an input of {} gives a maxTime of 180.
                    val duration = (element as JsonObject)["duration"]?.asInt?:180
                    val intent = Intent(activityRef.get(), RecordActivity::class.java).apply {
                        putExtra("maxTime", duration)
                    }
                    activityRef.get()?.let { activity ->
                        AppUtils.startActivityForResultCallback(activity, intent) { resultCode, data ->
                            //逻辑是如果返回了不为空的内容，就认为录音或上传成功了
                            if (resultCode == Activity.RESULT_OK && null != data) {
                                // Only RESULT_OK with a non-null Intent reaches the callback. A
                                // missing record_second extra is reported as 0, and record_url may
                                // be null.
                                resultCallback?.invoke(data.getStringExtra("record_url"), data.getLongExtra("record_second", 0))
                            }
                        }
                    }
                } else {
                    Toaster.show(R.string.edu_permission_not_allowed)
                }
            }
        }
    }
}
