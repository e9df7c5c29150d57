/*
 * Wraps SplashActivity.startInitServices as a no-argument Kotlin function for the held activity.
 */
package app.login

import com.edu.eduapp.function.login.SplashActivity

class SplashLoginAction(
    val activity: SplashActivity
) : Function0<Unit> {
    override fun invoke() {
        SplashActivity.startInitServices( activity)
    }
}
