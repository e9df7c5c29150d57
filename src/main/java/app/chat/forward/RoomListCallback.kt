/*
 * Handles the group-list response for the forward picker. On success the rooms are saved through
 * FriendDao, each stored room is joined over CoreManager, and the adapter is filled from the
 * database; failures show a toast.
 */
package app.chat.forward

import com.edu.eduapp.R
import com.edu.eduapp.function.chat.forward.ForwardChooseGroup
import com.edu.eduapp.xmpp.bean.message.MucRoom
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.OnSaveProgressListener
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult
import kotlinx.coroutines.launch
import okhttp3.Call

class RoomListCallback(
    private val group: ForwardChooseGroup, clazz: Class<MucRoom>
) : ListCallback<MucRoom>(clazz) {

    override fun onError(call: Call, e: Exception) {
        group.showToast(R.string.net_exception)
        group.binding.loadingView.removeCurrentView()
    }

    override fun onResponse(result: ArrayResult<MucRoom>) {
        // The loading view is removed before the result code is checked, so it also goes away on
        // failure.
        group.binding.loadingView.removeCurrentView()
        // Only result code 1 counts as success; otherwise the server's message is shown.
        if (result.resultCode == 1) {
            FriendDao.getInstance()
                .addRooms(group.handler, group.selfUserId, result.data, object : OnSaveProgressListener {
                    // Progress is ignored; only completion matters.
                    override fun onLoading(total: Int, current: Int) {}

                    override fun onCompleted() {
                        val coreManager = group.coreManager
                        // Without a coreManager no room is joined and the list is not refreshed.
                        if (coreManager != null) {
                            // 登录多点群组
                            val rooms = FriendDao.getInstance().getAllRooms(group.selfUserId)
                            for (room in rooms) {
                                coreManager.joinMucChat(room.userId, room.timeSend)
                            }

                            // The database read runs in a coroutine on the group's scope; a null
                            // or empty list shows the no-group placeholder instead.
                            group.launch {
                                val rooms2 = FriendDao.getInstance().getRooms(group.selfUserId)
                                if (rooms2 != null && !rooms2.isEmpty()) {
                                    group.groupAdapter?.setItems(rooms2)

                                } else {
                                    group.binding.loadingView.showEmpty(group.getString(R.string.no_group))
                                }
                            }
                        }
                    }
                })
        } else {
            group.showToastText(result.resultMsg)
        }
    }

}
