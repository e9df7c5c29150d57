package alumni.info.form

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Holds the form container; rootView stays null until it is assigned.
 */
class AlumniViewHolder(val context: Context?, val alumniContent: FrameLayout) {
    var rootView: View? = null
}
