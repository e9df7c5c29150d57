package app.analytics

import android.content.Context
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.tendcloud.tenddata.TalkingDataSDK

/**
 * 上报统计事件，附带应用名称。
 * @param eventId 事件ID
 */
fun trackEvent(eventId: String) {
    // Every event carries one attribute, keyed "App Name", holding the localized app_name string.
    val eventName: String = "App Name"
    val data: MutableMap<String, Any> = HashMap()
    val curEventID = eventId
    val context: Context = MyApplication.context
    val appName = context.getString(R.string.app_name)
    val eventValue: String = appName
    data[eventName] = eventValue
    TalkingDataSDK.onEvent(context, curEventID, data)

}

/**
 * The same function as a class, for callers that write `EventTracker.trackEvent(id)` (Java: static).
 */
object EventTracker {
    @JvmStatic
    fun trackEvent(eventId: String) = app.analytics.trackEvent(eventId)
}
