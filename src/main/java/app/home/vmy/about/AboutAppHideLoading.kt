/*
 * A no-argument function object that hides AboutAppActivity's loading dialog when invoked.
 */
package app.home.vmy.about

import com.edu.eduapp.function.home.vmy.app.AboutAppActivity

class AboutAppHideLoading(private val activity: AboutAppActivity) : () -> Unit {
    override fun invoke(): Unit = run {
        activity.dismissLoadingDialog()
    }
}
