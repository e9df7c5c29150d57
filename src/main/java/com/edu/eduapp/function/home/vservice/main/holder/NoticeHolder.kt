/*
 * Drives the notice card. A tap on the card logs an analytics event, then either shows the network
 * error screen when offline or opens NoticeActivity with noticeTitle. The card's ViewFlipper
 * rotates only while a MyAgencyHolder.StatusEvent reports the page as both visible and in the
 * foreground. The EventBus subscription that delivers those events follows the view's window
 * attachment. onClick turns a notice text view's NoticeBean tag into a SeeMoreBean and routes it
 * by whether the notice has a URL.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.menu.ServiceCardHandler
import app.util3.CommonUtils
import app.util.prefs.LoginPrefs
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.ItemMainServiceNoticeBinding
import com.edu.eduapp.function.chat.SeeMoreInfoActivity
import com.edu.eduapp.function.home.service.NoticeActivity
import com.edu.eduapp.http.bean.NoticeBean
import com.edu.eduapp.http.bean.SeeMoreBean
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ClickableViewAccessibility")
class NoticeHolder(private val context: Context, val binding: ItemMainServiceNoticeBinding) :
		RecyclerView.ViewHolder(binding.root), View.OnClickListener {
	
	/**
	 * Passed as the "noticeTitle" extra, so NoticeActivity receives null if nothing has set it.
	 */
	var noticeTitle: String? = null
	
	init {
		LoginPrefs.getTenantServicesList(context)
		binding.root.setOnClickListener {
			val eventMap = HashMap<String, Any>()
			eventMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
			TalkingDataSDK.onEvent(MyApplication.appContext, "服务-重要公告-点击重要公告", eventMap)
			
			if (!CommonUtils.isNetworkConnected(context)) {
				CommonUtils.startNetErrorActivity(context)
				return@setOnClickListener
			}
			val intent = Intent(context, NoticeActivity::class.java)
			intent.putExtra("noticeTitle", noticeTitle)
			context.startActivity(intent)
		}
		// Registers at construction so status events arrive even before the view is attached. The
		// isRegistered check avoids a second registration, which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
		binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {
				// Registers again after a detach has dropped the subscription, for example when
				// the view is attached once more.
				if (!EventBus.getDefault().isRegistered(this@NoticeHolder)) {
					EventBus.getDefault().register(this@NoticeHolder)
				}
			}
			
			override fun onViewDetachedFromWindow(v: View) {
				EventBus.getDefault().unregister(this@NoticeHolder)
			}
		})
	}
	
	/**
	 * Runs on the main thread because it starts and stops the ViewFlipper.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun eventHintStatus(messageEvent: MyAgencyHolder.StatusEvent) {
		try {
			if (messageEvent.visible && messageEvent.foreground) {
				binding.viewFlipper.startFlipping()
			} else {
				binding.viewFlipper.stopFlipping()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	
	//通知
	override fun onClick(v: View?) {
		// Only the two notice text views are handled here. Their tag must hold a NoticeBean, or
		// the cast throws.
		if (v != null && (v.id == R.id.noticeText1 || v.id == R.id.noticeText2)) {
			val bean: NoticeBean = v.tag as NoticeBean
			val seeMoreBean = SeeMoreBean()
			seeMoreBean.infoTitle = bean.title
			seeMoreBean.subscribeIM = bean.mpId.toString()
			seeMoreBean.subscribeName = bean.mpNme
			seeMoreBean.subscribeType = bean.mpType
			seeMoreBean.infoTime = bean.timeSend
			seeMoreBean.infoUrl = bean.url
			seeMoreBean.infoContent = bean.sub
			seeMoreBean.infoPicture = bean.img
			// With no URL, SeeMoreInfoActivity shows the copied content. Otherwise
			// ServiceCardHandler opens the link, using the same bean.
			if (TextUtils.isEmpty(bean.url)) {
				val intent = Intent(context, SeeMoreInfoActivity::class.java)
				intent.putExtra("infoBean", seeMoreBean)
				context.startActivity(intent)
			} else {
				val cardHandler = ServiceCardHandler(context, null)
				cardHandler.openSeeMoreService(bean.url, bean.title, seeMoreBean)
			}
		}
	}
}
