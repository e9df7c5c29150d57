/*
 * Binds the "my services" card. A tap on the service-center view or on the linear layout logs two
 * analytics events and opens AppHallActivity. A long press on the layout, or on the gestures
 * RecyclerView, passes this holder to onLongPressListener. Touches on that RecyclerView go through
 * a GestureDetector that reports only a single tap-up as consumed, so the list keeps its own
 * scrolling.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.ItemMainServiceMyBinding
import com.edu.eduapp.function.home.vservice.square.AppHallActivity
import com.edu.eduapp.widget.pagescroll.MyPagerGridLayoutManager
import com.tendcloud.tenddata.TalkingDataSDK

@SuppressLint("ClickableViewAccessibility")
class MyServiceHolder(context: Context, var binding: ItemMainServiceMyBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    /**
     * Set by the owner and called with this holder itself. When it is null, long presses do
     * nothing.
     */
    var onLongPressListener: ((RecyclerView.ViewHolder) -> Unit)? = null

    var usedServiceAdapter: UsedServiceAdapter? = null

    /** Rows of services the card shows, as the adapter last bound it. */
    var editRows = 0

    var layoutManager: MyPagerGridLayoutManager? = null

    private var swipeState: Int

    private val gestureDetector: GestureDetector

    init {
        binding.serviceCenter.setOnClickListener(this@MyServiceHolder)
        binding.linearLayout.setOnClickListener(this@MyServiceHolder)
        // Returning false leaves the long click unconsumed by the view.
        binding.linearLayout.setOnLongClickListener { v: View? ->
            onLongPressListener?.invoke(this@MyServiceHolder)
            false
        }
        // The detector is read only when a touch arrives, which is after init has assigned it. A
        // null event is passed on unhandled.
        binding.gesturesRecyclerView.setOnTouchListener { _: View?, motionEvent: MotionEvent? ->
            motionEvent ?: return@setOnTouchListener false
            gestureDetector.onTouchEvent(motionEvent)
        }
        swipeState = 2
        gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            // Returning false for the down event keeps the RecyclerView's own scroll and click
            // handling. The detector still times a long press from that event.
            override fun onDown(motionEvent: MotionEvent?): Boolean {
                return false
            }

            override fun onShowPress(motionEvent: MotionEvent?) {
            }

            override fun onScroll(
                    motionEvent: MotionEvent?,
                    motionEvent1: MotionEvent?,
                    v: Float,
                    v1: Float
            ): Boolean {
                return false
            }

            // Fires while a finger rests on the list, and gives the same callback as the layout's
            // long click.
            override fun onLongPress(motionEvent: MotionEvent?) {
                onLongPressListener?.invoke(this@MyServiceHolder)
            }

            override fun onFling(
                    motionEvent: MotionEvent?,
                    motionEvent1: MotionEvent?,
                    v: Float,
                    v1: Float
            ): Boolean {
                return false
            }

            override fun onSingleTapUp(motionEvent: MotionEvent?): Boolean {
                return true
            }
        })
    }

    /**
     * Both clickable views share this handler, so either one logs the same two events.
     * appContext!! throws if the application context has not been set.
     */
    override fun onClick(view: View?) {
        val centerEventMap = HashMap<String, Any>()
        centerEventMap.put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
        TalkingDataSDK.onEvent(MyApplication.appContext, "服务-进入服务中心-我的服务进入", centerEventMap)
        val myServiceEventMap = HashMap<String, Any>()
        myServiceEventMap.put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
        TalkingDataSDK.onEvent(MyApplication.appContext, "服务-服务中心-进入我的服务", myServiceEventMap)
        AppUtils.startActivityFromContext(
				binding.serviceCenter.context,
				AppHallActivity::class.java
		)
    }
}
