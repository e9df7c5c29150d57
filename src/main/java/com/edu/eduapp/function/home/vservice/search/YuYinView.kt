/*
 * Draws a fixed 120dp square microphone button in one of two looks. The still look is a
 * card-coloured circle with one icon; the recording look is a halo of radius animatedRadius behind
 * a 30dp button-coloured circle and a second icon. setRecording switches currentState and starts a
 * worker thread running runAnimation, which grows animatedRadius and posts redraws. animating and
 * animationThread are volatile so the worker sees changes made by the caller, and clearing
 * animating ends the loop.
 */
package com.edu.eduapp.function.home.vservice.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.edu.eduapp.R
import com.edu.eduapp.xmpp.util.DisplayUtil

import app.util.AppUtils

import me.devilsen.czxing.util.BitmapUtil

class YuYinView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var viewWidth = DisplayUtil.dip2px(context, 120f)
    private var viewHeight = DisplayUtil.dip2px(context, 120f)
    private var baseRadius = DisplayUtil.dip2px(context, 30f)
    /**
     * Fixed value 1, used as the when-branch in onDraw; currentState is 0 when still and equals
     * this while recording.
     */
    private var recordingState = 1
    private var currentState = 0
    /**
     * Written by the animation thread and read by onDraw.
     */
    private var animatedRadius = 0

    private lateinit var bitmapPaint: Paint

    @Volatile
    private var animating = false

    @Volatile
    private var animationThread: Thread? = null

    companion object {
        fun invalidateView(yuYinView: YuYinView) {
            yuYinView.postInvalidate() // 负责刷新View
        }

        /**
         * 播放动画
         */
        fun runAnimation(yuYinView: YuYinView) {
            // The halo grows 1px every 5ms from baseRadius (30dp) to half the width (60dp), then
            // restarts. At 3x density that is 90px to 180px, about 90 steps. The loop holds its
            // calling thread until animating is false or a newer animation thread replaces it.
            yuYinView.animatedRadius = yuYinView.baseRadius
            // A thread also stops once animationThread names another thread, so if recording stops
            // and restarts before an old worker wakes, only the newest keeps animating.
            while (yuYinView.animating &&
                yuYinView.animationThread.let { it == null || it === Thread.currentThread() }
            ) {
                Thread.sleep(5)
                if (yuYinView.animatedRadius >= yuYinView.viewWidth / 2) {
                    yuYinView.animatedRadius = yuYinView.baseRadius
                } else {
                    yuYinView.animatedRadius = yuYinView.animatedRadius + 1
                }
                // postInvalidate is used because this runs off the main thread.
                yuYinView.postInvalidate()
            }
        }
    }

    init {
        bitmapPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = AppUtils.getThemeColor(context!!, R.attr.default_card_background)
        }
        Rect(0, 0, viewWidth, viewWidth)
        Rect(0, 0, viewWidth, viewWidth)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored: the view is always 120dp by 120dp, which is 360 by 360px
        // at 3x density.
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        when (currentState) {
            0 -> {
                // The colour is set again on every draw because the recording branch leaves the
                // paint in the button colour.
                bitmapPaint.color = AppUtils.getThemeColor(context, R.attr.default_card_background)
                canvas?.drawCircle(
                    viewWidth / 2.toFloat(),
                    viewHeight / 2.toFloat(),
                    baseRadius.toFloat(),
                    bitmapPaint
                )
                val bitmap = BitmapUtil.getBitmap(context, R.drawable.edu_yu_yin_after)
                // The icon is centred; e.g. a 96px icon in a 360px view gives left = 180 - 48 =
                // 132.
                val left = viewWidth / 2 - bitmap.width / 2
                val top = viewHeight / 2 - bitmap.height / 2
                canvas?.drawBitmap(bitmap,left.toFloat(),top.toFloat(),bitmapPaint)
            }
            recordingState -> {
                bitmapPaint.color =
                    AppUtils.getColorById(R.color.edu_default_button_color_16, context)
                canvas?.drawCircle(
                    viewWidth / 2.toFloat(),
                    viewHeight / 2.toFloat(),
                    animatedRadius.toFloat(),
                    bitmapPaint
                )
                bitmapPaint.color = AppUtils.getColorById(R.color.edu_default_button_color, context)
                canvas?.drawCircle(
                    viewWidth / 2.toFloat(),
                    viewHeight / 2.toFloat(),
                    baseRadius.toFloat(),
                    bitmapPaint
                )
                val bitmap = BitmapUtil.getBitmap(context, R.drawable.edu_yu_yin_before)
                val left = viewWidth / 2 - bitmap.width / 2
                val top = viewHeight / 2 - bitmap.height / 2
                canvas?.drawBitmap(bitmap,left.toFloat(),top.toFloat(),bitmapPaint)
            }
        }
    }

    /**
     * Switches between the still look (false) and the recording look (true), whose halo grows on
     * a worker thread until recording stops.
     */
    fun setRecording(recording: Boolean) {
        if (recording) {
            currentState = recordingState
            // A second start while already animating spawns no extra thread.
            if (!animating) {
                animating = true
                val thread = Thread { runAnimation(this) }
                // The thread is recorded before start() so its first loop check finds itself as
                // animationThread.
                animationThread = thread
                thread.start()
            }
        } else {
            // The worker exits at its next check, within about one 5ms sleep.
            animating = false
            currentState = 0
        }
        postInvalidate()
    }
}
