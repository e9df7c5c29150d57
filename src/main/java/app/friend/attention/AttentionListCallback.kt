/*
 * Turns a follow-list reply into side-bar letters and adapter rows. onResponse maps each kept
 * AttentionUser to a Friend owned by the current user, has CommonUtils.buildIndexedList sort and
 * letter them by showName, then gives the distinct letters to the side bar and the list to the
 * adapter. Both paths call onComplete once per reply: onError after its toast, onResponse before
 * any check.
 */
package app.friend.attention

import app.util.AppUtils
import app.util3.CommonUtils
import app.util3.sort.FriendBaseSortModel
import com.edu.eduapp.function.home.vmsg.public_num.PublicNumAdapter
import com.edu.eduapp.widget.sidebar.SideBarLayout
import com.edu.eduapp.xmpp.bean.AttentionUser
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult
import okhttp3.Call

/**
 * Reply to the "my follows" list: the followed subscription accounts (toUserType 2, without the
 * system account 30001) are shown like PublicNumCallback shows a public-number list, grouped by
 * the first letter of their names, all marked as followed. No account gives the 1001 placeholder.
 */
class AttentionListCallback(
    private val onComplete: () -> Unit,
    private val friendActions: FriendActions,
    private val sideBarLayout: SideBarLayout,
    private val adapter: PublicNumAdapter?,
    clazz: Class<AttentionUser>
) : ListCallback<AttentionUser>(clazz) {

    override fun onError(call: Call, e: Exception) {
        e.message?.let { AppUtils.showToast(it) }
        onComplete.invoke()
    }

    override fun onResponse(result: ArrayResult<AttentionUser>) {
        onComplete.invoke()
        if (result.resultCode != 1) {
            sideBarLayout.setLitter(null)
            // A null message returns here without a toast; the side bar has already been cleared.
            AppUtils.showToast(result.resultMsg ?: return)
            return
        }
        val ownerId = friendActions.coreManager.self.userId
        val friends = ArrayList<Friend>()
        result.data?.forEach { user ->
            if ("30001" == user.toUserId || user.toUserType != 2) return@forEach
            val friend = Friend()
            friend.ownerId = ownerId
            friend.userId = user.toUserId
            friend.nickName = user.toNickName
            // 1 marks the account as followed, as PublicNumCallback stores isFollowed.
            friend.type = 1
            friends.add(friend)
        }
        if (friends.isEmpty()) {
            sideBarLayout.setLitter(null)
            adapter?.apply {
                (items as MutableList<Any?>).clear()
                val placeholder = FriendBaseSortModel<Friend>()
                placeholder.dataType = 1001
                (items as MutableList<Any?>).add(placeholder)
                notifyDataSetChanged()
            }
            return
        }
        // A fresh empty map is passed, so only the returned list is used; sortKey supplies each
        // row's showName.
        val indexed = CommonUtils.buildIndexedList(friends, HashMap(), ::sortKey)
        val letters = mutableListOf<String>()
        for (model in indexed as ArrayList<FriendBaseSortModel<*>>) {
            // Letters keep the indexed list's order without repeats; e.g. rows of A, A, B give the
            // side bar [A, B].
            if (!letters.contains(model.firstLetter)) {
                letters.add(model.firstLetter)
            }
        }
        sideBarLayout.setLitter(letters.toTypedArray())
        adapter?.apply {
            @Suppress("UNCHECKED_CAST")
            items = indexed as MutableList<FriendBaseSortModel<Friend>>
            notifyDataSetChanged()
        }
    }

    private fun sortKey(obj: Friend): String {
        return obj.showName
    }
}
