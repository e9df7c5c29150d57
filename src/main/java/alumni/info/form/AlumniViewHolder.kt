package alumni.info.form

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Holds the form container; rootView stays null until it is assigned.
 */
class AlumniViewHolder(val context: Context?, val alumniContent: FrameLayout) {
    var rootView: View? = null
    /** The names FragmentAlumni reads: the inflated status page and the container it goes into. */
    var holder: View? by this::rootView
    val container: FrameLayout get() = alumniContent
}
