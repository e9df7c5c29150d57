/*
 * When face scanning starts successfully, this starts the scan-line and background animations and
 * launches a coroutine on FenviNiaActivity that finishes the activity after one minute. If
 * scanning fails to start, nothing happens.
 */
package app.fenvinia

import com.edu.eduapp.function.other.photo.FenviNiaActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 人脸识别启动回调
 */
class FaceStartCallback internal constructor(private val instance: FenviNiaActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            instance.bind.scanView.startScanLine()
            instance.bind.scanView.startScanBackground()
            // The job null check means repeated successful starts reuse the existing timer instead
            // of launching another one.
            if (instance.job == null) {
                instance.job = instance.launch {
                    // 1 * 60 * 1000 equals 60,000 milliseconds, which is one minute.
                    delay(1 * 60 * 1000.toLong())
                    instance.finish()
                }
            }
        }
    }
}
