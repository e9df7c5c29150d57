/*
 * Resets the type of the item at position to 0 and refreshes only that row when the fragment has
 * an adapter. It posts PublicNumChangedEvent even when there is no adapter.
 */
package app.friend.attention

import com.edu.eduapp.function.home.vmsg.public_num.FragmentPublic
import app.event.PublicNumChangedEvent
import org.greenrobot.eventbus.EventBus

class PublicItemReset(val fragment: FragmentPublic, val position: Int) : () -> Unit {
    override fun invoke() {
        fragment.adapter?.let { adapter ->
            adapter.items[position].data.type = 0
            adapter.notifyItemChanged(position)
        }
        EventBus.getDefault().post(PublicNumChangedEvent())
    }
}
