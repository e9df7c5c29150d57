package app.login

import app.pay.wx.MmkvStore

/**
 * 授权 JS 列表的 MMKV 存储（mmapId "AuthJS"）。
 */
object AuthJsStore : MmkvStore("AuthJS") {
    /** The mmapId, for callers that open the MMKV file themselves. */
    const val MMKV_ID = "AuthJS"

}
