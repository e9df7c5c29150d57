/*
 * Closes the splash activity when invoked as a no-argument function.
 */
package app.login

import com.edu.eduapp.function.login.SplashActivity

/**
 * 启动页跳转完成后关闭 Activity 的回调。
 */
class SplashFinishAction(
    private val activity: SplashActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
