package alumni.info.form

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class ErrorRetryHelper(val context: Context, val alumniContent: FrameLayout) {
    var errorView: View? = null
    /** The names FragmentAlumni reads: the inflated error page and the container it goes into. */
    var rootView: View? by this::errorView
    val container: FrameLayout get() = alumniContent

    companion object {
        /**
         * The clicked view is ignored; every click simply runs errorReset.
         */
        fun onRetryClick(errorReset: () -> Unit, v: View) {
            errorReset.invoke()
        }
    }
}
