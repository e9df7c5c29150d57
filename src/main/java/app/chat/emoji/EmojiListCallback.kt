/*
 * Fills the adapter of EmojiManagerActivity from the reply to the collected-emoji list request. On
 * resultCode 1 the items are replaced, and the list stays empty when data is null or empty. On
 * another resultCode the old items remain and the message is shown, and the empty state is updated
 * after every outcome.
 */
package app.chat.emoji

import com.edu.eduapp.R
import com.edu.eduapp.function.chat.tools.EmojiManagerActivity
import com.edu.eduapp.xmpp.bean.collection.Collectiion
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult
import okhttp3.Call

class EmojiListCallback(
    val activity: EmojiManagerActivity,
    clazz: Class<Collectiion>
) : ListCallback<Collectiion>(clazz) {

    override fun onError(call: Call, e: Exception) {
        activity.showToastRes(R.string.data_exception)
        EmojiManagerActivity.updateEmptyState(activity)
    }

    override fun onResponse(result: ArrayResult<Collectiion>) {
        if (result.resultCode == 1) {
            // 获取列表成功
            val data = result.data
            val adapter = activity.mAdapter
            adapter.items.clear()
            if (!data.isNullOrEmpty()) {
                adapter.items.addAll(data)
            }
            adapter.notifyDataSetChanged()
        } else {
            activity.showToastText(result.resultMsg)
        }
        EmojiManagerActivity.updateEmptyState(activity)
    }
}
