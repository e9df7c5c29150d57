/*
 * Shows a service's detail dialog. showService copies a ServiceInfoBean's icon, id, name and URL,
 * plus a show-collect flag, into the arguments, and initViews reads them back to fill the views
 * and wire the buttons. When the flag is set, the collection button calls cancelCollect or
 * addCollect depending on isCollected. Each request runs on the IO scheduler, is observed on the
 * main thread and is disposed with this dialog, and its callback receives the dialog itself. The
 * open button launches WebViewActivity for the service URL, and closing can post a refresh event.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import app.event.RefreshEvent
import app.home.service.detail.AddCollectCallback
import app.home.service.detail.CancelCollectCallback
import app.network.ApiServiceFactory
import app.bean.ServiceRequest
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.DialogServiceDetailLayoutBinding
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.http.bean.ServiceInfoBean
import com.tendcloud.tenddata.TalkingDataSDK
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ServiceDialog : BaseKDialog<DialogServiceDetailLayoutBinding>() {

	/**
	 * Read on each collection tap to choose between cancel and add, and read again in dismiss.
	 */
	var isCollected = false
	var collectVisible = false
	
	override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
		binding = DialogServiceDetailLayoutBinding.inflate(inflater, container, false)
	}
	
	override fun initViews() {
		binding.closeDialog.setOnClickListener {
			dismiss()
		}
		val bundle = arguments
		AppUtils.loadServiceIcon(binding.serviceIcon, context, bundle?.getString("icon"))
		binding.serviceTitle.text = bundle?.getString("serviceName")
		// A missing bundle counts as false, so the collection button is hidden.
		collectVisible = bundle?.getBoolean("show_collect", false) == true
		if (collectVisible) {
			binding.collection.setOnClickListener {
				// When checkLoginOrRedirect returns true, the tap is dropped.
				if (LoginPrefs.checkLoginOrRedirect(context)) {
					return@setOnClickListener
				}
				// Disabled before the request is sent so that repeated taps cannot send it again
				// while it is running.
				binding.collection.isEnabled = false
				if (isCollected) {
					val request = ServiceRequest()
					request.serviceId = bundle?.getString("serviceId")
					request.userId = LoginPrefs.getString(context, "userId")
					ApiServiceFactory.getSecondaryService().cancelCollect(
						LanguageUtil.getSavedLanguageType(), request
					)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.`as`(AppUtils.autoDisposeConverter(this))
						.subscribe(CancelCollectCallback(this))
				} else {
					val eventMap = HashMap<String, Any>()
					eventMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
					TalkingDataSDK.onEvent(MyApplication.appContext, "服务-为您推荐-收藏", eventMap)
					val request = ServiceRequest()
					request.serviceId = bundle?.getString("serviceId")
					request.userId = LoginPrefs.getString(context, "userId")
					ApiServiceFactory.getSecondaryService().addCollect(
						LanguageUtil.getSavedLanguageType(), request
					)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.`as`(AppUtils.autoDisposeConverter(this))
						.subscribe(AddCollectCallback(this))
				}
			}
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			binding.collection.visibility = View.INVISIBLE
		}
		binding.define.setOnClickListener {
			if (LoginPrefs.checkLoginOrRedirect(context)) {
				return@setOnClickListener
			}
			// The analytics event is logged only for dialogs opened without the collect toggle.
			if (!collectVisible) {
				val eventMap = HashMap<String, Any>()
				eventMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
				TalkingDataSDK.onEvent(MyApplication.appContext, "服务-我的服务-长按-点击进入", eventMap)
			}
			val intent = Intent()
			intent.setClass(requireContext(), WebViewActivity::class.java)
			intent.putExtra("url", bundle?.getString("service_url"))
			intent.putExtra("name", bundle?.getString("serviceName"))
			intent.putExtra("serviceId", bundle?.getString("serviceId"))
			// Marks this WebViewActivity launch as coming from a service card.
			intent.putExtra("service", "from_service_card")
			startActivity(intent)
			dismiss()
		}
	}
	
	/**
	 * After closing, RefreshEvent(2) is posted only when the toggle was shown and the service is
	 * marked collected.
	 */
	override fun dismiss() {
		super.dismiss()
		if (collectVisible) {
			if (isCollected) {
				EventBus.getDefault().post(RefreshEvent(2))
			}
		}
	}
	
	@Keep
	companion object {
		
		fun showService(manager: FragmentManager, bean: ServiceInfoBean, showCollect: Boolean = false) {
			val serviceDialog = ServiceDialog()
			val bundle = Bundle()
			bundle.putString("icon", bean.serviceIcon)
			bundle.putString("serviceId", bean.id)
			bundle.putString("serviceName", bean.serviceName)
			bundle.putString("service_url", bean.serviceUrl)
			bundle.putBoolean("show_collect", showCollect)
			serviceDialog.arguments = bundle
			// Using the current time as the tag gives each shown dialog its own fragment tag.
			serviceDialog.show(manager, System.currentTimeMillis().toString())
		}
	}
}
