/*
 * Shows a dialog-styled pager of NoticeBean pages, one page per bean, with an indicator that
 * follows the selected page. Beans arrive in the launch intent and in later intents. They are
 * merged into `beans`, skipping duplicates, capped at ten and pruned of stale entries. The adapter
 * never reads `beans` directly; it only gets a copy through scheduleRefresh or the handler, which
 * allow at most one immediate copy per two seconds. A ServiceTag event on EventBus marks a
 * matching bean as withdrawn. onCreate registers with EventBus, and onDestroy unregisters and
 * cancels any pending timer and handler messages.
 */
package com.edu.eduapp.function.home.vservice

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.pay.wx.ConfigStore
import app.report.dialog.ThemeUtils
import app.service.home.ServiceTag
import com.edu.eduapp.R
import com.edu.eduapp.dialog.DialogMainManager
import com.edu.eduapp.http.bean.NoticeBean
import com.edu.eduapp.third.push.PushReceiver
import com.edu.eduapp.widget.BannerNoticeIndicator
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PushActivity : AppCompatActivity() {
    lateinit var beans: MutableList<NoticeBean>
    lateinit var viewPager: ViewPager2
    lateinit var indicator: BannerNoticeIndicator
    var adapter: PushInfoAdapter? = null
    var currentPosition = 0

    // 延时刷新用的定时器和上次刷新列表的时间，用于控制列表刷新频率
    var refreshTimer: Timer? = null
    var lastRefreshTime: Long = 0

    /**
     * Runs on the main thread when the timer task sends message 0. It clears refreshTimer so
     * scheduleRefresh can arm a new timer, then stamps lastRefreshTime and copies `beans` into the
     * adapter.
     */
    val handler = Handler { msg ->
        refreshTimer = null
        lastRefreshTime = System.currentTimeMillis()
        adapter?.let {
            it.items.clear()
            it.items.addAll(beans)
            it.notifyDataSetChanged()
        }
        false
    }

    /**
     * 屏蔽系统字体大小的影响
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        // setToDefaults resets every field of this fresh configuration, including fontScale to
        // 1.0, and this reset is applied on every call.
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * Scans from the newest bean to the oldest and removes at most one bean. It removes the first
     * bean whose messageId equals PushReceiver.lastMessageId or, when IS_FIRST_LOGIN is set, whose
     * timeSend is earlier than LOGIN_TIME/1000. For example, a login time of 1700000000500 becomes
     * 1700000000, so a bean sent at 1699999999 is removed.
     */
    fun removeStaleBeans() {
        try {
            val freshLogin = ConfigStore.readBool("IS_FIRST_LOGIN")
            val loginTime = ConfigStore.readLong("LOGIN_TIME", 0L)
            // reversed() iterates a separate list, so removing from `beans` inside the loop does
            // not disturb iteration.
            for (bean in beans.reversed()) {
                if (PushReceiver.lastMessageId == bean.messageId) {
                    beans.remove(bean)
                    break
                } else if (freshLogin && bean.timeSend < loginTime / 1000) {
                    beans.remove(bean)
                    break
                } else {
                    continue
                }
            }
            if (beans.isEmpty()) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the first equal bean and finishes the activity if none remain. Whether or not a bean
     * matched, the pager and indicator are then reset to page 0.
     */
    fun removeBean(bean: NoticeBean) {
        for ((index, value) in beans.withIndex()) {
            if (value == bean) {
                beans.removeAt(index)
                if (beans.size == 0) {
                    finish()
                    return
                }
                indicator.setCount(beans.size)
                scheduleRefresh()
                break
            }
        }
        try {
            currentPosition = 0
            viewPager.setCurrentItem(currentPosition, false)
            indicator.setCount(beans.size)
            indicator.setPosition(currentPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.close -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.applyDialogTheme(this)
        setContentView(R.layout.activity_jpush)
        EventBus.getDefault().register(this)

        // Taps outside the dialog window do not close it; only the close view finishes it.
        setFinishOnTouchOutside(false)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        try {
            beans = mutableListOf()
            val current = intent.getSerializableExtra("NoticeBean")
            current?.apply {
                beans.add(this as NoticeBean)
            }
            val beanList = intent.extras?.getSerializable("NoticeBeanList")
            beanList?.apply {
                beans.addAll(this as MutableList<NoticeBean>)
            }
            // This may call finish(), but the view setup below still runs.
            removeStaleBeans()

            indicator = findViewById(R.id.indicator)
            indicator.setCount(beans.size)
            viewPager = findViewById(R.id.viewPager)
            adapter = PushInfoAdapter(this)
            viewPager.adapter = adapter
            // lastRefreshTime starts at 0, so this first call fills the adapter immediately
            // instead of scheduling a timer.
            scheduleRefresh()
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    indicator.setPosition(position)
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancelling the timer and clearing queued messages stops the handler from touching the
        // adapter after destroy.
        refreshTimer?.cancel()
        refreshTimer = null
        handler.removeCallbacksAndMessages(null)
        DialogMainManager.removeDialog(DialogMainManager.DialogType.NOTIFICATION)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            // When the intent carries no single bean, this cast throws and is caught, so the list
            // handling below still runs.
            val current = intent.getSerializableExtra("NoticeBean") as NoticeBean
            // A single bean is accepted only while fewer than ten are held and no equal bean is
            // present.
            var ok = beans.size < 10
            for (bean in beans) if (current == bean) {
                ok = false
                break
            }

            if (ok) {
                beans.add(current)
                trimBeans()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val newBeans = intent.extras?.getSerializable("NoticeBeanList") as MutableList<NoticeBean>?
            if (newBeans != null && newBeans.isNotEmpty()) {
                // New beans are appended in order, skipping duplicates, and the loop stops once
                // ten are held. For example, with 9 held and 3 new, the first new bean is added
                // and the other two are dropped.
                for (newBean in newBeans) {
                    var ok = true
                    for (bean in beans.reversed()) if (bean == newBean) {
                        ok = false
                        break
                    }
                    if (ok) beans.add(newBean)
                    if (beans.size >= 10) {
                        trimBeans()
                        break
                    }
                }
            }
            removeStaleBeans()
            scheduleRefresh()
            indicator.setCountAndSelection(beans.size, currentPosition)
            viewPager.setCurrentItem(currentPosition, false)
        } catch (e: Exception) {
            e.printStackTrace()
            "getListData: ${e.message}"
        }
    }

    /**
     * Throttles adapter reloads to one per 2000 ms. If 2000 ms have passed since the last reload,
     * it copies now. Otherwise it arms a single Timer that fires at lastRefreshTime + 2000. For
     * example, with the last reload at 10000 and now at 10500, it waits 1500 ms.
     */
    fun scheduleRefresh() {
        val now = System.currentTimeMillis()
        val deadline = 2000L
        if (now - deadline >= lastRefreshTime) {
            lastRefreshTime = System.currentTimeMillis()
            adapter?.let {
                it.items.clear()
                it.items.addAll(beans)
                it.notifyDataSetChanged()
            }
        } else {
            // 已经有定时器在等待，无须重复调度
            if (refreshTimer != null) return
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    // Timer runs on a background thread, so the task only posts to the main-thread
                    // handler, which does the adapter update.
                    handler.sendEmptyMessage(0)
                }
            }
            refreshTimer?.cancel()
            refreshTimer = Timer()
            "开启定时器 延时 ${(lastRefreshTime + deadline) - now}"
            try {
                refreshTimer?.schedule(task, (lastRefreshTime + deadline - now))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes beans from the end of the list until ten remain; 12 beans lose their last two.
     */
    fun trimBeans() {
        // 过多的消息不保存
        if (beans.size <= 10) return
        for (bean in beans.reversed()) {
            if (beans.size <= 10) break
            beans.remove(bean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withdrawMsg(withDraw: ServiceTag) {
        // The loop does not break, so when several beans share the messageId, the last match is
        // the one flagged.
        var index = -1
        for ((i, v) in beans.withIndex()) {
            if (v.messageId == withDraw.text) {
                index = i
            }
        }
        if (index >= 0) {
            beans[index].withdraw = true
            beans[index].idItem = 0
            indicator.setCountAndSelection(beans.size, currentPosition)
            scheduleRefresh()
            viewPager.setCurrentItem(currentPosition, false)
        }
    }
}
