/*
 * Checks whether the logged-in account still uses a default password or lacks a bound phone or
 * email, and also loads friend and organization lists for callers. checkDefaultPassword sends a
 * request and reads the returned CheckDefaultBean. From it, it shows either a change-password
 * dialog or a bind dialog. Both dialogs lead through openBindPage to a web page opened for a
 * result, and a RESULT_OK return runs the check again, so prompts repeat until nothing is left to
 * do. All network calls use lifecycleOwner for auto-disposal, the dialogs need fragmentManager and
 * the page launch needs activity, so callers assign these first.
 */
package app.account.security

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.util.AppUtils
import app.config.ApiUrls
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.bean.CheckDefaultRequest
import app.util3.LanguageUtil
import app.util.prefs.GsonPrefs
import app.util.prefs.LoginPrefs
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.dialog.TipsPUBDialog
import com.edu.eduapp.dialog.TipsTitleDialog
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.http.bean.CheckDefaultBean
import com.edu.eduapp.http.bean.FriendListBean
import com.edu.eduapp.http.bean.OrganizationTypeBean
import com.tencent.mmkv.MMKV

/**
 * 检查账号是否仍使用默认密码、是否已绑定手机号/邮箱，并加载好友与组织架构数据。
 */
open class AccountSecurityChecker(val context: Context) {

    /**
     * Passed to autoDisposeConverter in every request here, which ties each subscription to this
     * owner's lifecycle.
     */
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Used with !! whenever a dialog is shown, so it must be set before checkDefaultPassword can
     * reach a dialog.
     */
    var fragmentManager: FragmentManager? = null

    /**
     * Host given to startActivityForResultCallback in openBindPage to receive the web page's
     * result.
     */
    var activity: AppCompatActivity? = null

    /** 检查默认密码及安全信息绑定情况，需要时弹出提醒 */
    open fun checkDefaultPassword() {
        val request = CheckDefaultRequest()
        request.tenantId = "10"
        val loginUserId = LoginPrefs.getString(MyApplication.appContext, "userId")
        // The password field is read from an MMKV store named by the saved userId, under the key
        // user_auth. With no saved userId it is sent as an empty string instead.
        request.password = if (!TextUtils.isEmpty(loginUserId))
            MMKV.mmkvWithID(loginUserId).decodeString("user_auth", "") else ""

        request.identity = LoginPrefs.getString(context, "identity")
        request.userId = this.userId
        val url = ApiUrls.getWorkbenchApiUrl() + "auth/auth/isCheckDefaultPwd"
        ApiServiceFactory.getSecondaryService().checkDefaultPwd(url, request)
            .compose(ResponseTransformer())
            .`as`(
                AppUtils.autoDisposeConverter(lifecycleOwner)
            )
            .subscribe(object : BaseCallback<Any>() {
                // A failed request is ignored, so no prompt appears.
                override fun onFail(s: String) {
                }

                override fun onSuccess(t: Any?) {
                    val apiResponse: ApiResponse<*> = t as ApiResponse<*>
                    // Only status 1000 is acted on; any other status shows nothing.
                    if (apiResponse.status == 1000) {
                        val mCheckDefaultBean: CheckDefaultBean = apiResponse.result as CheckDefaultBean
                        val url1 = ApiUrls.portalBaseUrl
                        // A default password takes priority, so the bind checks below run only
                        // when this flag is false.
                        if (mCheckDefaultBean.isIsCheckDefaultPwd) {
                            //去修改默认密码页面
                            val dialog: TipsTitleDialog = TipsTitleDialog()
                            val bundle: Bundle = Bundle()
                            bundle.putString("title", "账号安全提醒")
                            bundle.putString("text", "为了保证您的账号安全，请修改您的默认密码，并绑定账号安全信息")
                            bundle.putString("define", "好的")
                            dialog.setArguments(bundle)
                            // The current time in milliseconds is the fragment tag, so each shown
                            // dialog gets its own tag.
                            dialog.show(fragmentManager!!, System.currentTimeMillis().toString())
                            //确定修改
                            dialog.clickListener = (object : TipsTitleDialog.ClickListener {
                                override fun click() {
                                    openChangeWayPage(url1, mCheckDefaultBean)
                                }
                            })
                        } else {
                            // Nothing is shown when the required channel is already bound: bindReg
                            // 1 needs a phone and bindReg 2 an email. Any other case falls
                            // through, and every bindReg except 1 uses the email page. For
                            // example, bindReg 2 with no email builds portalBaseUrl +
                            // #/sChangEmail.
                            if (mCheckDefaultBean.bindReg == 1 && mCheckDefaultBean.isHasPhone) {
                            } else if (mCheckDefaultBean.bindReg == 2 && mCheckDefaultBean.isHasEmail) {
                            } else {
                                val url2: String
                                if (mCheckDefaultBean.bindReg == 1) {
                                    url2 = url1 + "#/sChangTel"
                                } else {
                                    url2 = url1 + "#/sChangEmail"
                                }

                                // FORCE_BIND gives a dialog with only a go-bind button, and
                                // CHOICE_BIND gives one that can be cancelled. Any other
                                // bindRegData value shows nothing.
                                if (mCheckDefaultBean.bindRegData == "FORCE_BIND") {
                                    //强制绑定
                                    showBindDialog(
                                        url2,
                                        mCheckDefaultBean.bindReg,
                                        true,
                                        mCheckDefaultBean
                                    )
                                } else if (mCheckDefaultBean.bindRegData == "CHOICE_BIND") {
                                    //选择绑定
                                    showBindDialog(
                                        url2,
                                        mCheckDefaultBean.bindReg,
                                        false,
                                        mCheckDefaultBean
                                    )
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * The text names a phone for bindReg 1 and an email for any other value. force chooses between
     * a TipsTitleDialog and a TipsPUBDialog that also offers cancel, and both go-bind actions call
     * openBindPage with the same url and bean.
     */
    fun showBindDialog(
        url: String,
        bindReg: Int,
        force: Boolean,
        bean: CheckDefaultBean
    ) {
        val text = if (bindReg == 1)
            "系统检测到您并未绑定手机号，手机号可用于找回密码等"
        else
            "系统检测到您并未绑定邮箱，邮箱可用于找回密码等"
        if (force) {
            val dialog: TipsTitleDialog = TipsTitleDialog()
            val bundle: Bundle = Bundle()
            bundle.putString("title", "账号安全提醒")
            bundle.putString("text", text)
            bundle.putString("define", "去绑定")
            dialog.setArguments(bundle)
            dialog.show(fragmentManager!!, System.currentTimeMillis().toString())
            //确定修改
            dialog.clickListener = (object : TipsTitleDialog.ClickListener {
                override fun click() {
                    openBindPage(url, bean)
                }
            })
        } else {
            val dialog: TipsPUBDialog = TipsPUBDialog()
            val bundle: Bundle = Bundle()
            bundle.putString("title", "账号安全提醒")
            bundle.putString("text", text)
            bundle.putString("left", "取消")
            bundle.putString("right", "去绑定")
            dialog.setArguments(bundle)
            dialog.show(fragmentManager!!, System.currentTimeMillis().toString())
            //确定修改
            dialog.defineListener = TipsPUBDialog.DefineListener { openBindPage(url, bean) }
        }
    }

    /**
     * Requests friends for the saved imAccount in the current language. The data is passed on only
     * when status is 1000 and the bean's resultCode is 1. Otherwise onError gets the response
     * message, or the failure message if the request itself fails.
     */
    open fun loadFriends(callback: FriendListCallback) {
        val map1: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        map1["imId"] = LoginPrefs.getString(context, "imAccount")
        ApiServiceFactory.getSecondaryService()
            .getFriendList(map1, LanguageUtil.getLanguageType(context))
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
            .subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(t: Any?) {
                    val response = t as ApiResponse<*>
                    if (response.status == 1000) {
                        val bean = response.result as FriendListBean
                        if (bean.resultCode == 1) {
                            callback.onFriendsLoaded(bean.data)
                        } else {
                            callback.onError(response.msg)
                        }
                    }else {
                        callback.onError(response.msg)
                    }
                }

                override fun onFail(msg: String) {
                    callback.onError(msg)
                }
            })
    }

    /**
     * On status 1000 the organization list is cached in GsonPrefs under this userId and the key
     * contact_organize before the callback runs. Status 1002 goes to onRelogin, and other statuses
     * or failures go to onOrganizationsError.
     */
    open fun loadOrganizations(callback: OrganizationCallback) {
        val map = HashMap<String, Any>()
        map["userId"] = this.userId
        ApiServiceFactory.getSecondaryService()
            .getOrganizations(map, LanguageUtil.getLanguageType(context))
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
            .subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(t: Any?) {
                    val response = t as ApiResponse<*>
                    if (response.status == 1000) {
                        GsonPrefs.getInstance().putList(
                            this@AccountSecurityChecker.userId,
                            "contact_organize",
                            response.result as List<OrganizationTypeBean>
                        )
                        callback.onOrganizationsLoaded(response.result as MutableList<OrganizationTypeBean>)
                    } else if (response.status == 1002) {
                        callback.onRelogin(response.msg)
                    } else {
                        callback.onOrganizationsError(response.msg)
                    }
                }

                override fun onFail(msg: String) {
                    callback.onOrganizationsError(msg)
                }
            })
    }


    /**
     * Read from LoginPrefs on every access instead of being stored, so it always reflects the
     * current saved value.
     */
    open val userId: String
        get() = LoginPrefs.getString(context, "userId")


    /**
     * The service extra is set to isCheckDefaultPwd when the bean reports a default password or
     * FORCE_BIND, and is left out otherwise. On RESULT_OK the whole check runs again and may show
     * the next prompt, for example the bind dialog after the password has been changed.
     */
    fun openBindPage(url: String, checkDefaultBean: CheckDefaultBean) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("CheckDefaultBean", checkDefaultBean)
        intent.putExtra("url", url)
        if (checkDefaultBean.isCheckDefaultPwd) {
            intent.putExtra("service", "isCheckDefaultPwd")
        } else if (checkDefaultBean.bindRegData == "FORCE_BIND") {
            intent.putExtra("service", "isCheckDefaultPwd")
        }
        AppUtils.startActivityForResultCallback(
            activity,
            intent
        ) { resultCode: Int, data: Intent? ->
            if (resultCode == Activity.RESULT_OK) {
                //绑定成功
                checkDefaultPassword()
            }
        }
    }


    /**
     * Appends the #/changeWay route to the given base url, then hands off to openBindPage.
     */
    open fun openChangeWayPage(url: String, checkDefaultBean: CheckDefaultBean) {
        val url = url + "#/changeWay"
        openBindPage(url, checkDefaultBean)
    }

    /**
     * onError receives either the server message or the request failure message, and it may be
     * null.
     */
    interface FriendListCallback {
        fun onFriendsLoaded(friends: MutableList<FriendListBean.DataBean>?)
        fun onError(msg: String?)
    }

    /**
     * onRelogin receives status 1002, which is kept apart from other errors.
     */
    interface OrganizationCallback {
        fun onOrganizationsLoaded(organizations: List<OrganizationTypeBean>)
        fun onRelogin(msg: String?)

        fun onOrganizationsError(msg: String?)
    }
}
