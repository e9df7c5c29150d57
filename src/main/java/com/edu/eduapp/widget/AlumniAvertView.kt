/*
 * Shows up to three overlapping round avatars of people who praised something, plus a count label,
 * inside a FrameLayout. showPraises clears the view and builds one image view per praise, each
 * shifted by avatarSize minus avatarOverlap. It then adds a text view that starts at the last
 * avatar and pads its text past it. Every child is inserted at index 0, so each new one sits
 * beneath those already added: the leftmost avatar is on top and the label is below all of them.
 */
package com.edu.eduapp.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.http.bean.DetailsPraise
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class AlumniAvertView : FrameLayout {
    // 头像大小, 单位 px
    var avatarSize: Int = 70
    // 头像重叠量, 单位 px
    var avatarOverlap: Int = 17

    constructor(context: Context) : super(context) {
        removeAllViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        removeAllViews()
    }


    fun showPraises(praises: List<DetailsPraise>?, total: Int) {
        removeAllViews()
        if (praises == null || praises.isEmpty()) {
            return
        }
        // Only the first three praises are kept; the total passed in can still be larger.
        val runPraises: MutableList<DetailsPraise> = mutableListOf()
        for (pr in praises) {
            if (runPraises.size >= 3) {
                break
            }
            runPraises.add(pr)
        }

        var pos: Int = 0
        for (pr in runPraises) {
            val avert: QMUIRadiusImageView = QMUIRadiusImageView(this.context)
            val layout: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layout.height = avatarSize
            layout.width = avatarSize
            // With the defaults the step is 70 - 17 = 53 px, giving start margins 0, 53 and 106.
            layout.marginStart = pos++ * (avatarSize - avatarOverlap)
            avert.layoutParams = layout

            avert.setImageResource(R.drawable.default_circle_header)
            avert.borderColor = AppUtils.getColorById(R.color.white, context)
            avert.borderWidth = 2

            // Without a photo, the default circle header set above stays visible.
            if (pr.photo != null) {
                AppUtils.loadMsgPicture(avert, context, pr.photo)
            }
            addView(avert, 0)
        }

        pos = runPraises.size - 1
        // With three avatars the label starts at 2 * 53 = 106 px, the left edge of the last
        // avatar.
        val margins = pos * (avatarSize - avatarOverlap)

        val countView: TextView = TextView(context)
        val layout: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layout.height = avatarSize
        layout.marginStart = margins
        countView.layoutParams = layout

        countView.gravity = Gravity.CENTER
        // A left padding of 70 * 1.25 = 87 px moves the text past the 70 px avatar lying over the
        // label's start.
        countView.setPadding((avatarSize * 1.25).toInt(), 0, (avatarSize / 4), 0)
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        countView.setTextColor(resources.getColor(R.color.edu_text_color_gray_1))
        // A different wording is used once the total exceeds the three avatars that can be shown.
        if (total > 3) {
            countView.text = "等${total}人觉得很赞"
        } else {
            countView.text = "${total}人觉得很赞"
        }
        countView.background =
            AppUtils.getThemeDrawable(context, R.drawable.alumni_avert_view_background)
        addView(countView, 0)
    }

}
