/*
 * Loads the group room list from a server reply into local storage, then joins each stored room. A
 * network error, a non-1 resultCode or null data all fall back to FragmentGroup.reloadRooms. A
 * successful save hands off to RoomJoinListener, which joins the rooms and then refreshes the
 * group view.
 */
package app.contact.group

import com.edu.eduapp.R
import com.edu.eduapp.function.home.vmsg.contact.FragmentGroup
import com.edu.eduapp.xmpp.bean.message.MucRoom
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.OnSaveProgressListener
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult
import com.hjq.toast.Toaster

import okhttp3.Call

internal class GroupRoomsCallback(
    private val group: FragmentGroup,
    type: Class<MucRoom>,
) : ListCallback<MucRoom>(type) {

    override fun onError(call: Call, e: Exception) {
        Toaster.show(R.string.net_exception)
        FragmentGroup.reloadRooms(group)
    }

    override fun onResponse(result: ArrayResult<MucRoom>) {
        if (result.resultCode == 1 && result.data != null) {
            // The save runs with the group's handler and account, and RoomJoinListener receives
            // its progress and completion.
            FriendDao.getInstance().addRooms(
                group.handler, group.imAccount,
                result.data, RoomJoinListener(group),
            )
        } else {
            FragmentGroup.reloadRooms(group)
        }
    }

    internal class RoomJoinListener(
        private val group: FragmentGroup,
    ) : OnSaveProgressListener {

        override fun onLoading(progress: Int, max: Int) {}

        /**
         * Throws if coreManagerOf returns null. When the user is not logged in, the loop is
         * skipped, but loadRooms still runs. Rooms are read back from the database rather than
         * taken from the reply, so every room stored for the account gets joined.
         */
        override fun onCompleted() {
            val coreManager = FragmentGroup.coreManagerOf(group)!!
            if (coreManager.isLogin) {
                val rooms = FriendDao.getInstance().getAllRooms(group.imAccount)
                var i = 0
                val size = rooms.size
                while (i < size) {
                    group.coreManager?.joinMucChat(rooms[i].userId, rooms[i].timeSend)
                    i++
                }
            }
            group.loadRooms()
        }
    }
}
