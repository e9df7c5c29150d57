/*
 * Button whose background is built in code from the BaseButton styleable: a rounded solid colour
 * normally, and the same shape with a translucent dark layer on top while pressed. Both
 * constructors call applyStyle, which reads the colour (defaulting to themeColor) and the corner
 * radius before building the drawables.
 */
package com.edu.eduapp.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.edu.eduapp.R

class BaseButton : AppCompatButton {
    constructor(context: Context) : super(context) {
        applyStyle(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyle(context, attrs)
    }

    fun applyStyle(context: Context, attrs: AttributeSet?) {
        val defColor = ContextCompat.getColor(context, R.color.themeColor)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BaseButton)
        // 索引 0: 背景颜色, 索引 1: 圆角半径
        val normalColor = attributes.getColor(0, defColor)
        val radius = attributes.getDimensionPixelSize(1, 0).toFloat()

        val normDraw = GradientDrawable()
        normDraw.setColor(normalColor)
        normDraw.cornerRadius = radius

        val normDraw2 = GradientDrawable()
        normDraw2.setColor(Color.parseColor("#31000000"))
        normDraw2.cornerRadius = radius
        // Both layers share the radius, so the dark overlay's corners line up exactly with the
        // base colour beneath it.
        val pressDraw = LayerDrawable(arrayOf<Drawable>(normDraw, normDraw2))

        val stateDrawable = StateListDrawable()
        stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressDraw)
        // An empty state set matches every state and StateListDrawable uses the first match, so
        // this entry must come after the pressed one.
        stateDrawable.addState(intArrayOf(), normDraw)
        this.background = stateDrawable

        // The values are already copied into locals, so the attributes can be recycled once the
        // drawables are built.
        attributes.recycle()
    }


}
