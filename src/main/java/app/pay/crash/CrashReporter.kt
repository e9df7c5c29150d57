package app.pay.crash

import com.tencent.bugly.crashreport.CrashReport
import kotlin.jvm.JvmStatic

object CrashReporter {

    /**
     * JvmStatic lets Java callers use CrashReporter.report without going through INSTANCE.
     */
    @JvmStatic
    fun report(exception: Exception) {
        CrashReport.postCatchedException(exception)
    }
}
