/*
 * Shows the user's invoice list in two steps. Cached entries stored under the logged-in user's id
 * are displayed at once. A request for fresh invoices is then sent with the current language and
 * the stored xqm value, with a loading dialog shown while it runs. The response goes to
 * InvoiceCallback, which receives this activity. initListener builds the binding from the inflated
 * layout and fails if the recyclerview is missing.
 */
package com.edu.eduapp.function.home.vmy.invoice

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bean.SchoolInfo
import app.bean.TextHolder
import app.invoice.callback.InvoiceCallback
import app.network.ApiServiceFactory
import app.util.bundle.Helpers as RxHelper
import app.util.AppUtils
import app.util.prefs.GsonPrefs
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil
import com.edu.eduapp.R
import com.edu.eduapp.adapter.SpacesItemDecoration
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityInvoiceBinding

class InvoiceActivity : ViewActivity<ActivityInvoiceBinding>() {
    var invoiceAdapter: InvoiceAdapter? = null
    override fun initView() {
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.addItemDecoration(SpacesItemDecoration(10))
        invoiceAdapter = InvoiceAdapter()
        binding.recyclerview.adapter = invoiceAdapter
        // The cached list is read per user id under the "user_invoice" key; when it is null, the
        // adapter keeps its defaults until the request answers.
        val invoices = GsonPrefs.getInstance().getList<SchoolInfo>(getLoginUserId(), "user_invoice", SchoolInfo::class.java)
        if (invoices != null) {
            invoiceAdapter?.apply {
                this.invoices = invoices
                emptyMode = 0
                notifyDataSetChanged()
            }
        }
        // The dialog appears after the cached items are rendered, so they are already in the list
        // while the request is pending.
        showLoadingDialog()
        val xqm = LoginPrefs.getString(this, "xqm")
        // The request carries the language type and the xqm string read from login prefs wrapped
        // in a TextHolder.
        RxHelper.applyTransformer(ApiServiceFactory.getSecondaryService().getInvoices(LanguageUtil.getLanguageType(this), TextHolder(xqm))).`as`(AppUtils.autoDisposeConverter(this)).subscribe(InvoiceCallback(this))
    }

    override fun initListener() {
        val view = layoutInflater.inflate(R.layout.activity_invoice, null, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        // Throws with the resource name when the layout lacks the recyclerview; the cast on the
        // next line also requires a LinearLayout root.
        if (recyclerView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerview))
        }
        binding = ActivityInvoiceBinding((view as LinearLayout), recyclerView)
    }
}
