package com.edu.eduapp.koltin

import app.analytics.trackEvent
import com.edu.eduapp.base.MyApplication
import com.tendcloud.tenddata.TalkingDataSDK

/**
 * TalkingData 统计：计数事件，以及以页面起止计时的流程（如 "登录流程"，与启动页相同的做法）。
 */
object TalkingTools {

    /** Counts one event, with the app name attached. */
    fun onEventCount(eventId: String) = trackEvent(eventId)

    /** Starts timing a flow. */
    fun onEventTimeStart(name: String) = TalkingDataSDK.onPageBegin(MyApplication.appContext, name)

    /** Ends timing a flow started with onEventTimeStart. */
    fun onEventTimeEnd(name: String) = TalkingDataSDK.onPageEnd(MyApplication.appContext, name)
}
