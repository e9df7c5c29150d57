/*
 * Fills a SharePubInfoDialog's share items from the server's platform config and hands the list to
 * its adapter. Only entries with status 1 count, in response order. WECHAT and QQ each add a
 * second derived item, and WEIBO also registers WeiboShare. WECHAT, DINGDING and WEIBO store their
 * app id or key in user storage. A non-1000 status or a failure only toasts the message.
 */
package app.misc

import app.bean.ApiResponse
import app.bean.ShareConfigBean
import app.network.BaseCallback
import app.share.WeiboShare
import app.util.AppUtils
import app.util3.CommonUtils
import com.edu.eduapp.function.other.SharePubInfoDialog

class SharePlatformCallback(
    private val dialog: SharePubInfoDialog
) : BaseCallback<Any>() {

    override fun onSuccess(data: Any?) {
        val ret = data as ApiResponse<*>
        if (ret.status == 1000) {
            val items = ret.result as List<ShareConfigBean>
            for (item in items) {
                if (item.type == "WECHAT" && item.status == 1) {
                    dialog.shareItems.add(item)
                    CommonUtils.putUserString(dialog.context, "wxAppId", item.appId)
                    // 多一个微信朋友圈分享
                    val v = ShareConfigBean()
                    v.type = "WECHAT_GROUP"
                    v.appId = item.appId
                    v.appSecret = item.appSecret
                    dialog.shareItems.add(v)
                }
                if (item.type == "QQ" && item.status == 1) {
                    dialog.shareItems.add(item)
                    // 多一个QQ空间分享
                    val v = ShareConfigBean()
                    v.type = "QQ_ZONE"
                    v.appId = item.appId
                    v.appSecret = item.appSecret
                    dialog.shareItems.add(v)
                }
                if (item.type == "DINGDING" && item.status == 1) {
                    CommonUtils.putUserString(dialog.context, "dingDingAppKey", item.appKey)
                    dialog.shareItems.add(item)
                }
                if (item.type == "WEIBO" && item.status == 1) {
                    CommonUtils.putUserString(dialog.context, "WeiBoAppKey", item.appKey)
                    dialog.shareItems.add(item)
                    //微博初始化
                    WeiboShare.registerWeibo(dialog.context)
                }
            }
            // If adapter is null, shareItems is still filled but not shown.
            dialog.adapter?.setItems(dialog.shareItems)
        } else {
            onFail(ret.msg)
        }
    }

    override fun onFail(msg: String?) {
        msg?.let { AppUtils.showToast(it) }
    }

}
