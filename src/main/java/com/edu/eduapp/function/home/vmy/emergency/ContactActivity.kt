/*
 * Lists the user's emergency contacts, first from a per-user GsonPrefs cache under "user_contacts"
 * and then from the secondary service, and deletes a contact when the adapter's delete listener
 * fires. A 1000 response rewrites both the cache and the list. A 1002 response removes the cache
 * entry and shows the empty row. Delete responses go to ContactRequestCallback built with this
 * activity, and an EmergencyContactSavedEvent schedules a reload 100 ms later.
 */
package com.edu.eduapp.function.home.vmy.emergency

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.bundle.Helpers
import app.base.ServiceErrorHelper
import app.event.EmergencyContactSavedEvent
import app.contact2.ContactRequestCallback
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.main.core.network.bean.IdParam
import app.bean.UserIdParam
import app.util3.LanguageUtil
import app.util.prefs.GsonPrefs
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityContactBinding
import com.edu.eduapp.http.bean.EmergencyBean
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContactActivity : ViewActivity<ActivityContactBinding>() {

    var contactAdapter: ContactAdapter? = null

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initView() {
        binding.contactList.layoutManager = LinearLayoutManager(this)

        contactAdapter = ContactAdapter(
            this.contextActivity,
            this.supportFragmentManager
        )
        binding.contactList.adapter = contactAdapter

        // The adapter calls this only after the user confirms in its dialog; only the contact's id
        // is passed on.
        contactAdapter?.listener = object : ContactAdapter.OnContactDeleteListener {
            override fun onDelete(bean: EmergencyBean) {
                deleteContact(this@ContactActivity, bean.id)
            }
        }

        // show the cached contacts until the request returns
        val beans: MutableList<EmergencyBean?>? = GsonPrefs.getInstance().getList(
            getLoginUserId(),
            "user_contacts",
            EmergencyBean::class.java
        )

        // A null list means nothing is cached yet; the adapter is then left untouched until
        // loadContacts answers.
        if (beans != null) {
            contactAdapter?.setItems(beans)
        }

        // Runs after the cached list is shown, so the server list replaces it once it arrives.
        loadContacts()
    }

    /**
     * Only the recyclerView lookup is checked; the root must be a LinearLayout or the cast throws.
     */
    override fun inflateBinding() {
        val view: View = layoutInflater.inflate(R.layout.activity_contact, null, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.recyclerView
            )))

        binding = ActivityContactBinding(view as LinearLayout, recyclerView)
    }

    /**
     * userId is read once and used both for the request and as the cache key, so the list that is
     * stored and the list that is shown always belong to the same user. Statuses other than 1000
     * and 1002 go through onFail, which shows the service error unless the activity is finishing.
     */
    public fun loadContacts()
    {
        var languageType = LanguageUtil.getLanguageType(this)
        var userId = LoginPrefs.getString(this, "userId")

        showLoadingDialog()

        ApiServiceFactory.getSecondaryService().getEmergencyContacts(languageType, UserIdParam(userId)).compose(ResponseTransformer<Any>()).`as`(
            AppUtils.autoDisposeConverter(this)
        )
            .subscribe(object : BaseCallback<Any>() {
                override fun onFail(msg: String) {
                    dismissLoadingDialog()
                    if (!this@ContactActivity.isFinishing) {
                        ServiceErrorHelper.showServiceError(this@ContactActivity, msg)
                    }
                }

                override fun onSuccess(o: Any) {
                    val response = o as ApiResponse<*>
                    dismissLoadingDialog()
                    when (response.status) {
                        1000 -> {
                            // The cache is written before the adapter is updated, so the next
                            // initView shows this same list until a fresh response arrives.
                            GsonPrefs.getInstance().putList(
                                userId,
                                "user_contacts",
                                response.result as MutableList<EmergencyBean?>?
                            )

                            contactAdapter?.setItems(response.result as MutableList<EmergencyBean>)
                        }
                        1002 -> {
                            contactAdapter?.showEmpty()
                            GsonPrefs.getInstance().remove(userId, "user_contacts")
                        }
                        else -> onFail(response.msg)
                    }
                }
            })
    }

    /**
     * Works on the activity passed in rather than on this. It logs an analytics event and shows
     * the loading dialog on that activity. Nothing here dismisses the dialog or reloads; the
     * response goes only to ContactRequestCallback, built with the same activity.
     */
    fun deleteContact(activity: ContactActivity, id: String) {
        val datas = HashMap<String?, Any?>()
        datas["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext, "我的-紧急联系人-删除紧急联系人",
            datas
        )

        activity.showLoadingDialog()

        var languageType = LanguageUtil.getLanguageType(activity)


        Helpers.applyTransformer(ApiServiceFactory.getSecondaryService().deleteEmergencyContact(languageType, IdParam(id))).`as`(
            AppUtils.autoDisposeConverter(activity)
        ).subscribe(
            ContactRequestCallback(activity)
        )
    }

    /**
     * Reloads at once despite the name; the delay comes from upDateUi.
     */
    fun refreshContactsDelayed(activity: ContactActivity)
    {
        activity.loadContacts()
    }

    /**
     * Handler() binds to the looper of the current thread, which is the main thread here because
     * of ThreadMode.MAIN, so the reload runs on the main thread 100 ms after the save event. The
     * event's contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDateUi(holder: EmergencyContactSavedEvent?) {
        Handler().postDelayed({ refreshContactsDelayed(this) }, 100)
    }

    /**
     * Gives callers that hold only the activity a way to reload it; it behaves exactly like
     * loadContacts, including the loading dialog and the cache update.
     */
    companion object {
        /** Reloads the list after a contact was deleted. */
        fun refreshContacts(activity: ContactActivity) = activity.loadContacts()
    }

}
