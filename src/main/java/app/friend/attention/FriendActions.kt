/*
 * Wraps the follow, unfollow, public-number list and notification/pin requests, each sent as a GET
 * through Helpers.buildGetRequest with the session access token. Each request is handed a nested
 * callback class that holds the caller's lambdas and ids. Only after a successful reply does the
 * callback update FriendDao, post AttentionChangedEvent on EventBus and send UI broadcasts. In
 * addAttention and the two callbacks that take it, onSuccess works as a busy flag. It is set to
 * true before the request and to false as soon as any reply or error arrives, so callers must not
 * read it as the outcome.
 */
package app.friend.attention

import android.content.Context
import app.event.AttentionChangedEvent
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util3.CommonUtils
import app.util3.sort.FriendBaseSortModel
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.function.home.vmsg.public_num.PublicNumAdapter
import com.edu.eduapp.widget.sidebar.SideBarLayout
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.bean.AddAttentionResult
import com.edu.eduapp.xmpp.bean.AttentionUser
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.PublicNumber
import com.edu.eduapp.xmpp.bean.User
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.okhttp.result.Result
import com.edu.eduapp.xmpp.util.TimeUtils
import com.hjq.toast.Toaster
import com.tendcloud.tenddata.TalkingDataSDK
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class FriendActions(val coreManager: CoreManager) {
    companion object {
        /**
         * Returns the friend's showName, the same key PublicNumCallback uses for sorting.
         */
        fun friendShowName(obj: Friend): String {
            return obj.showName
        }
    }

    /**
     * Both lambdas are optional, and a null one is skipped through safe calls in the callback.
     */
    fun addAttention(user: User, onSuccess: ((Boolean) -> Unit)?, onComplete: (() ->Unit)?) {
        // 统计事件
        val eventMap = HashMap<String, Any>()
        // The analytics event carries the app name as its only attribute.
        eventMap["App Name"] = MyApplication.context.getString(R.string.app_name)
        TalkingDataSDK.onEvent(MyApplication.context, "\u516c\u4f17\u53f7-\u5173\u6ce8", eventMap)
        val params = HashMap<String, String>()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["toUserId"] = user.userId
        // fromAddType is sent as the fixed value "5".
        params["fromAddType"] = "5"
        // The busy flag turns on before the request starts, and AddAttentionCallback turns it off
        // on either path.
        onSuccess?.invoke(true)
        Helpers.buildGetRequest(HttpUtils.get(), coreManager.config.FRIENDS_ATTENTION_ADD, params).execute(
            AddAttentionCallback(onSuccess, onComplete, user, this, AddAttentionResult::class.java)
        )
    }

    /**
     * Branches on the type field of a successful reply. Types 2 and 4 count as success, and type 5
     * shows a failure toast. Any other type ends the busy state but does nothing else.
     */
    class AddAttentionCallback(
        private val onSuccess: ((Boolean) -> Unit)?, private val onComplete: (() ->Unit)?, private val user: User, private val friendActions: FriendActions,
        clazz: Class<AddAttentionResult>
    ) :
        BaseCallback<AddAttentionResult>(clazz) {

        override fun onError(call: Call, e: Exception) {
            onSuccess?.invoke(false)
            Toaster.show(R.string.net_exception)
        }

        override fun onResponse(result: ObjectResult<AddAttentionResult>) {
            onSuccess?.invoke(false)
            // A resultCode of 1 with null data falls to the else branch and is handled like a
            // rejected request.
            if (result.resultCode == 1 && result.data != null) {
                val type = result.data.type
                when (type) {
                    2, 4 -> {
                        onComplete?.invoke()
                        Toaster.show( R.string.add_attention_success)
                        // The local row is written before AttentionChangedEvent is posted, and the attention tip
                        // is added last.
                        FriendDao.getInstance().createPublicFriend(user, friendActions.coreManager.self.userId)
                        EventBus.getDefault().post(AttentionChangedEvent())
                        FriendDao.getInstance().addAttTip(friendActions.coreManager.self.userId, user.userId)
                    }

                    5 -> Toaster.show(R.string.add_attention_fail)
                }
            } else {
                // A null resultMsg returns quietly with no toast.
                AppUtils.showToast(result.resultMsg ?: return)
            }
        }
    }

    /**
     * userId is required despite its nullable type: the !! below throws before any request is
     * built. context may be null, and it is passed on to Result.checkSuccess and guards the
     * broadcast.
     */
    fun cancelAttention(context: Context?, userId: String?, onSuccess: ((Boolean) -> Unit)?, onComplete: (() -> Unit)?) {
        val params = HashMap<String, String>()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["toUserId"] = userId!!
        Helpers.buildGetRequest(HttpUtils.get(), coreManager.config.FRIENDS_DELETE, params)
            .execute(CancelAttentionCallback(onSuccess, context, onComplete, userId, Void::class.java))
    }

    /**
     * Differs from DeleteFriendCallback in its local step. It resets the subscribed friend by
     * userId alone instead of deleting the row, and it sends a name-change broadcast in place of
     * the chat-close event.
     */
    class CancelAttentionCallback constructor(
        private val onSuccess: ((Boolean) -> Unit)?, private val context: Context?, private val onComplete: (() -> Unit)?, private val userId: String, clazz: Class<Void>
    ) : BaseCallback<Void>(clazz) {

        override fun onError(call: Call, e: Exception) {
            onSuccess?.invoke(false)
            Toaster.show(R.string.cancel_attention_fail)
        }

        override fun onResponse(result: ObjectResult<Void>) {
            onSuccess?.invoke(false)
            if (Result.checkSuccess(context, result)) {
                onComplete?.invoke()
                Toaster.show(R.string.cancel_attention_success)
                // The local record is reset before AttentionChangedEvent and the name-change broadcast go out.
                // The broadcast is skipped when context is null.
                FriendDao.getInstance().resetSubFriend(userId)
                EventBus.getDefault().post(AttentionChangedEvent())
                context?.let {Helpers.sendBroadcastAction("com.edu.eduappNAME_CHANGE", it)}
            } else {
                AppUtils.showToast(result.resultMsg ?: return)
            }
        }
    }

    /**
     * An empty type asks for the user's attention list and hands the reply to
     * AttentionListCallback. Any other type asks for public numbers of that mpType for imId and
     * hands the reply to PublicNumCallback.
     */
    fun loadPublicNumbers(imId: String, type: String, sidebarLayout: SideBarLayout, adapter: PublicNumAdapter?, onComplete: () -> Unit) {
        if (type.isEmpty()) {
            val params = HashMap<String, String>()
            params["access_token"] = coreManager.selfStatus.accessToken
            Helpers.buildGetRequest(HttpUtils.get(), coreManager.config.FRIENDS_ATTENTION_LIST, params).execute(
                AttentionListCallback(onComplete, this, sidebarLayout, adapter, AttentionUser::class.java)
            )
        } else {
            val params = HashMap<String, String>()
            params["access_token"] = coreManager.selfStatus.accessToken
            // mpType and userImId are sent only on the public-number path.
            params["mpType"] = type
            params["userImId"] = imId
            Helpers.buildGetRequest(HttpUtils.get(), coreManager.config.PUBLIC_NUMBER, params).execute(
                PublicNumCallback(onComplete, type, adapter, imId, sidebarLayout, PublicNumber::class.java)
            )
        }
    }

    /**
     * Turns a list of PublicNumber into Friend rows owned by imId, indexes them by show name and
     * fills both the adapter and the sidebar. onComplete runs first on a reply and after the toast
     * on an error.
     */
    class PublicNumCallback(
        private val onComplete: () -> Unit, private val type: String, private val adapter: PublicNumAdapter?, private val imId: String, private val sideBarLayout: SideBarLayout,
        clazz: Class<PublicNumber>
    ) : ListCallback<PublicNumber>(clazz) {

        override fun onError(call: Call, e: Exception) {
            e.message?.let { AppUtils.showToast(it) }
            onComplete.invoke()
        }

        override fun onResponse(result: ArrayResult<PublicNumber>) {
            onComplete.invoke()
            when (result.resultCode) {
                // A null or empty list swaps the adapter contents for a single placeholder and
                // clears the sidebar letters.
                1 -> if (result.data != null && result.data.size != 0) {
                    val mFriends = ArrayList<Friend>()
                    val publicNums = result.data
                    // isFollowed is copied into Friend.type, so each row's follow state travels
                    // with it.
                    for (i in publicNums.indices) {
                        val friend = Friend()
                        friend.ownerId = imId
                        friend.userId = publicNums[i].userId.toString()
                        friend.nickName = publicNums[i].nickname
                        friend.mpType = publicNums[i].mpType
                        friend.type = publicNums[i].isFollowed
                        mFriends.add(friend)
                    }
                    // Sorts by sortKey, so rows are grouped and ordered by showName.
                    val indexed = CommonUtils.buildIndexedList(mFriends, HashMap(),::sortKey)
        val icon = mutableListOf<String>()
        val list = indexed as ArrayList<FriendBaseSortModel<*>>
                    // 收集侧边栏的首字母
                    for (`object` in list) {
                        // Keeps only the first occurrence of each letter, in list order. For
                        // example, first letters A, A, B, C, C give the sidebar [A, B, C].
                        if (!icon.contains(`object`.firstLetter)) {
                            icon.add(`object`.firstLetter)
                        }
                    }
                    sideBarLayout.setLitter(icon.toTypedArray())
                    adapter?.apply {
                        // The adapter's items are replaced by the indexed list instead of being
                        // appended to.
                        items = indexed as MutableList<FriendBaseSortModel<Friend>>
                        notifyDataSetChanged()
                    }

                } else if (type.isEmpty()) {
                    // 无数据时显示占位项
                    sideBarLayout.setLitter(null)
                    // The placeholder uses dataType 1001 here and 1000 in the next branch, so the
                    // adapter can tell the two empty cases apart by the value of type.
                    adapter?.apply {
                        (items as MutableList<Any?>).clear()
                        val config = FriendBaseSortModel<Friend>()
                        config.dataType = 1001
                        (items as MutableList<Any?>).add(config)
                        notifyDataSetChanged()
                    }
                } else {
                    sideBarLayout.setLitter(null)
                    adapter?.apply {
                        (items as MutableList<Any?>).clear()
                        val config = FriendBaseSortModel<Friend>()
                        config.dataType = 1000
                        (items as MutableList<Any?>).add(config)
                        notifyDataSetChanged()
                    }
                }
                else -> {
                    // A resultCode other than 1 clears the sidebar before the toast. The letters
                    // are therefore gone even when resultMsg is null and the method returns early.
                    sideBarLayout.setLitter(null)
                    AppUtils.showToast(result.resultMsg ?: return)
                }
            }
        }

        /**
         * Passed as a function reference to CommonUtils.buildIndexedList, and duplicates
         * friendShowName.
         */
        private fun sortKey(obj: Friend): String {
            return obj.showName
        }
    }

    // type为0时设置消息免打扰，否则设置置顶
    fun setNoPullMsg(context: Context, mLoginUserId: String, toUserId: String, type: Int, noPushMsg: Boolean) {
        val params = HashMap<String, String>()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["userId"] = mLoginUserId
        params["toUserId"] = toUserId
        // type is sent as its decimal string, and noPushMsg as "1" or "0".
        params["type"] = "$type"
        params["offlineNoPushMsg"] = if (noPushMsg) "1" else "0"

        Helpers.buildGetRequest(HttpUtils.get(), coreManager.config.FRIENDS_NOPULL_MSG, params).execute(
            NoPullMsgCallback(type, toUserId, noPushMsg, context, Void::class.java)
        )
    }

    /**
     * Reads noPushMsg in two ways. When type is 0 it is the offline no-push flag. Otherwise it
     * decides whether the friend is pinned or unpinned.
     */
    class NoPullMsgCallback(
        private val type: Int, private val toUserId: String, private val noPushMsg: Boolean, private val context: Context,
        clazz: Class<Void>
    ) : BaseCallback<Void>(clazz) {

        override fun onError(call: Call, e: Exception) {
            Toaster.show(R.string.net_exception)
        }

        override fun onResponse(result: ObjectResult<Void>) {
            // Only resultCode 1 counts as success. AttentionChangedEvent is posted before
            // FriendDao is updated.
            if (result.resultCode == 1) {
                EventBus.getDefault().post(AttentionChangedEvent())
                if (type == 0) {
                    // 免打扰状态为0:关 1:开 , 将数据库内的数据进行修改
                    FriendDao.getInstance().updateOfflineNoPushMsgStatus(toUserId, if (noPushMsg) 1 else 0)
                    Helpers.sendBroadcastAction("com.edu.eduappNAME_CHANGE", context)
                    MsgBroadcast.broadcastMsgUiUpdate(context)
                } else {
                    // Pinning stores the current time from TimeUtils as the friend's top time, and
                    // unpinning resets it. Only this branch skips the name-change broadcast.
                    if (noPushMsg) {
                        FriendDao.getInstance().updateTopFriend(toUserId, TimeUtils.sk_time_current_time_13())
                    } else {
                        FriendDao.getInstance().resetTopFriend(toUserId)
                    }
                    MsgBroadcast.broadcastMsgUiUpdate(context)
                }
            } else {
                // On any other resultCode the local state stays as it was, and only the failure
                // toast is shown.
                Toaster.show(R.string.tip_edit_failed)
            }
        }
    }

}
