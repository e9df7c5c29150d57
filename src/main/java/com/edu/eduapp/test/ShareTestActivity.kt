/*
 * Builds ShareBean objects from fixed test values or from the screen's input fields, and passes
 * them to a share helper, with one branch for each button id. onClick is public and takes a View,
 * which is the signature a layout's android:onClick attribute needs; onCreate sets no click
 * listener of its own. onCreate must inflate the binding before any click, because the text, image
 * and URL branch reads its fields. onCreate also registers WeiboShare with this activity before
 * any WeiboShare.shareWeibo call.
 */
package com.edu.eduapp.test

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.share.WeiboShare
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.databinding.ActivityShareTestBinding
import com.edu.eduapp.third.share.ShareBean
import com.edu.eduapp.third.share.ShareObject
import com.edu.eduapp.third.share.ShareType

class ShareTestActivity: AppCompatActivity() {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException, and
     * the branch that reads the input fields would hit that.
     */
    lateinit var binding : ActivityShareTestBinding
    /**
     * Dispatches on the clicked view's id. Any id not listed falls through the when and does
     * nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            // The first three branches build the same URL bean. They differ only in the
            // ShareObject value they set.
            R.id.QQShareFriend -> {
                val bean = ShareBean()
                bean.imagePath = "https://img.18183.com/uploads/allimg/201116/299-2011161K509.jpg"
                bean.type = ShareType.URL
                bean.url = "https://open-dev.dingtalk.com/#/"
                bean.urlTitle = "钉钉开放平台"
                bean.urlDescription = "一首歌的时间就可以开发一个酷应用，进入群聊沉浸式体验应用"
                bean.shareObject = ShareObject.QQ_FRIEND
                AppUtils.shareToDingTalk(this,bean)
                AppUtils.shareToQq(this,bean)
            }
            R.id.QQShareZone -> {
                val bean = ShareBean()
                bean.imagePath = "https://img.18183.com/uploads/allimg/201116/299-2011161K509.jpg"
                bean.type = ShareType.URL
                bean.url = "https://open-dev.dingtalk.com/#/"
                bean.urlTitle = "钉钉开放平台"
                bean.urlDescription = "一首歌的时间就可以开发一个酷应用，进入群聊沉浸式体验应用"
                bean.shareObject = ShareObject.QQ_ZONE
                AppUtils.shareToDingTalk(this,bean)
                AppUtils.shareToQq(this,bean)
            }
            R.id.DDShare -> {
                val bean = ShareBean()
                bean.imagePath = "https://img.18183.com/uploads/allimg/201116/299-2011161K509.jpg"
                bean.type = ShareType.URL
                bean.url = "https://open-dev.dingtalk.com/#/"
                bean.urlTitle = "钉钉开放平台"
                bean.urlDescription = "一首歌的时间就可以开发一个酷应用，进入群聊沉浸式体验应用"
                bean.shareObject = ShareObject.DDING
                AppUtils.shareToDingTalk(this,bean)
            }
            R.id.wxShareFriendGroup -> {
                //依次取文字、图片、网址中第一个非空的内容分享
                if (!TextUtils.isEmpty(AppUtils.getTrimmedText(binding.shareText))) {
                    val bean = ShareBean()
                    bean.text = AppUtils.getTrimmedText(binding.shareText)
                    bean.type = ShareType.TEXT
                    bean.shareObject = ShareObject.WX_FRIEND_GROUP
                    AppUtils.shareToWeChat(this,bean)
                }else if (!TextUtils.isEmpty(AppUtils.getTrimmedText(binding.shareImage))) {
                     val bean = ShareBean()
                    bean.imagePath = AppUtils.getTrimmedText(binding.shareImage)
                    bean.type = ShareType.IMAGE
                    bean.shareObject = ShareObject.WX_FRIEND_GROUP
                    AppUtils.shareToWeChat(this,bean)
                }else if (!TextUtils.isEmpty(AppUtils.getTrimmedText(binding.shareUrl))) {
                    // Only the URL comes from input; the title and description stay fixed test
                    // strings.
                    val bean = ShareBean()
                    bean.url = AppUtils.getTrimmedText(binding.shareUrl)
                    bean.urlTitle = "测试网页"
                    bean.urlDescription = "测试内容内容！！！！！"
                    bean.type = ShareType.URL
                    bean.shareObject = ShareObject.WX_FRIEND_GROUP
                    AppUtils.shareToWeChat(this,bean)
                }
            }
            // This branch shares through WeiboShare instead of AppUtils, using the registration
            // that onCreate made with this activity.
            R.id.weibo-> {
                val bean = ShareBean()
                bean.type = ShareType.URL
                bean.imagePath = "https://img.18183.com/uploads/allimg/201116/299-2011161K509.jpg"
                bean.url = "https://yys.res.netease.com/pc/zt/20170731172708/data/picture/20221123/11/2732x2048.jpg"
                bean.urlTitle = "测试消息"
                bean.urlDescription = "测试消息！！！！！"
                bean.shareObject = ShareObject.WEI_BO
                WeiboShare.shareWeibo(this,bean)
            }
            R.id.wxShareFriend-> {
                val bean = ShareBean()
                bean.type = ShareType.URL
                bean.imagePath = "https://img.18183.com/uploads/allimg/201116/299-2011161K509.jpg"
                bean.url = "https://yys.res.netease.com/pc/zt/20170731172708/data/picture/20221123/11/2732x2048.jpg"
                bean.urlTitle = "测试消息"
                bean.urlDescription = "测试消息！！！！！"
                bean.shareObject = ShareObject.WX_FRIEND
                AppUtils.shareToWeChat(this,bean)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as the content view before any click can reach onClick.
        binding = ActivityShareTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registration runs on every creation, including when a configuration change recreates the
        // activity.
        WeiboShare.registerWeibo(this)
    }
}
