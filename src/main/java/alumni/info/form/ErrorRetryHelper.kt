package alumni.info.form

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class ErrorRetryHelper(val context: Context, val alumniContent: FrameLayout) {
    var errorView: View? = null

    companion object {
        /**
         * The clicked view is ignored; every click simply runs errorReset.
         */
        fun onRetryClick(errorReset: () -> Unit, v: View) {
            errorReset.invoke()
        }
    }
}
