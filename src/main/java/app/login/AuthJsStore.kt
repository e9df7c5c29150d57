package app.login

import app.pay.wx.MmkvStore

/**
 * 授权 JS 列表的 MMKV 存储（mmapId "AuthJS"）。
 */
object AuthJsStore : MmkvStore("AuthJS") {

}
