package app.bean

import app.view.model.EmptyViewConfig

/**
 * 分享平台的appid和appsecret
 */
data class ShareConfigBean(
    var type: String? = null,   // 分享类型
    var appName: String? = null,
    var appId: String? = null,  // appid
    var appKey: String? = null, // appKey
    var appSecret: String? = null, // appSecret
    var status: Int? = null     // 是否启用
) : EmptyViewConfig()
