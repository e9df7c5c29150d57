package app.pay.login

/**
 * Result of a third-party authorisation (type "1" WeChat, "2" QQ, "3" Alipay), handed to the login
 * screens and, as JSON with these field names, to web pages.
 */
class AuthResult {
    var type: String? = null
    var openid: String? = null
    var unionid: String? = null
    var auth_code: String? = null
    var nickname: String? = null
    var headimg: String? = null
}
