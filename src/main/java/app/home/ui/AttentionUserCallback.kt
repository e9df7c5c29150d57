/*
 * Handles the reply to a request for followed users. On success it gathers the toUserId of each
 * entry whose toUserType is 2 into a comma-separated string on the FragmentList, skipping the
 * "30001" entry. If none are left, it shows a single placeholder item and stops loading; otherwise
 * it trims the string and calls requestList. Errors and failed result codes show the adapter's
 * empty state, hide loading and toast any message.
 */
package app.home.ui

import android.text.TextUtils
import app.bean.NewsItem
import app.util.AppUtils
import com.edu.eduapp.adapter.HotAdapter
import com.edu.eduapp.function.home.vinfo.FragmentList
import com.edu.eduapp.xmpp.bean.AttentionUser
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult
import okhttp3.Call

class AttentionUserCallback(
    val fragmentList: FragmentList,
    clazz: Class<AttentionUser>?
) : ListCallback<AttentionUser>(clazz) {

    override fun onError(call: Call, e: Exception) {
        fragmentList.adapter?.showEmptyState()
        fragmentList.hideLoading()
        e.message?.let {
            AppUtils.showToast(it)
        }
    }

    override fun onResponse(result: ArrayResult<AttentionUser>) {
        // A resultCode of 1 counts as success; any other code goes to the else branch below.
        if (result.resultCode == 1) {
            val imIds = StringBuffer()
            for (data in result.data) {
                if ("30001" == data.toUserId) continue
                if (data.getToUserType() != 2) continue
                // Each kept id gets a trailing comma, so ids 7 and 9 give "7,9,".
                imIds.append(data.getToUserId()).append(",")
            }
            fragmentList.mpImIdsText = imIds.toString()
            if (TextUtils.isEmpty(fragmentList.mpImIdsText)) {
                fragmentList.adapter?.apply {
                    items.clear()
                    // 没有可用的 id 时只放一个占位项
                    val item = NewsItem().apply {
                        setHotType(-4001)
                    }
                    items.add(item)
                    notifyDataSetChanged()
                }
                fragmentList.hideLoading()
            } else {
                // This branch only runs when the text is non-empty, so length - 1 is at least 0;
                // "7,9," becomes "7,9".
                fragmentList.mpImIdsText = fragmentList.mpImIdsText!!
                    .substring(0, fragmentList.mpImIdsText!!.length - 1)
                // mpImIdsText is already set to the trimmed list when requestList is called.
                fragmentList.requestList()
            }
        } else {
            fragmentList.adapter?.showEmptyState()
            fragmentList.hideLoading()
            result.resultMsg?.let { AppUtils.showToast(it) }
        }
    }
}
