/*
 * Applies the server reply to deleting the checked emojis in EmojiManagerActivity. On resultCode
 * 1, each item whose emojiId is in checkedIds is removed from the adapter and from checkedIds, and
 * a refresh broadcast is sent; otherwise the server message is shown. Every path ends by updating
 * the empty state.
 */
package app.chat.emoji

import android.content.Intent
import com.edu.eduapp.R
import com.edu.eduapp.function.chat.tools.EmojiManagerActivity
import com.edu.eduapp.xmpp.bean.collection.Collectiion
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import okhttp3.Call

class EmojiDeleteCallback(
    val activity: EmojiManagerActivity,
    clazz: Class<Collectiion>
) : BaseCallback<Collectiion>(clazz) {

    override fun onError(call: Call, e: Exception) {
        activity.dismissLoading()
        activity.showToastRes(R.string.net_exception)
        EmojiManagerActivity.updateEmptyState(activity)
    }

    override fun onResponse(result: ObjectResult<Collectiion>) {
        if (result.resultCode == 1) {
            activity.showToastRes(R.string.msg_delete_success)
            val adapter = activity.mAdapter
            // Walks backwards so that removeAt(i) never shifts positions still to be visited. For
            // example, with items [a, b, c] and b and c checked, c is removed at 2 and then b at
            // 1.
            for (i in adapter.items.size - 1 downTo 0) {
                if (adapter.checkedIds.contains(adapter.items[i].emojiId)) {
                    adapter.checkedIds.remove(adapter.items[i].emojiId)
                    adapter.items.removeAt(i)
                    adapter.notifyItemRemoved(i)
                }
            }
            activity.sendBroadcast(Intent("com.edu.eduappCollectionRefresh"))
            activity.dismissLoading()
        } else {
            activity.showToastText(result.resultMsg)
            activity.dismissLoading()
        }
        EmojiManagerActivity.updateEmptyState(activity)
    }
}
