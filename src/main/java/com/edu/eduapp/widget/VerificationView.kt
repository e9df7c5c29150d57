/*
 * Builds a row of single-digit number cells for entering a code, with a transparent mask view
 * stacked over them as the last child. Every cell reports text changes to this view. The view
 * joins all the cells' text and passes it to listener. It then moves focus and the soft keyboard
 * to the first empty cell or, once every cell is filled, disables all cells and hides the
 * keyboard. Delete keys clear the rightmost filled cell. onMeasure stores the size that onLayout
 * and onDraw use to place equal cells and optional underline dividers.
 */
package com.edu.eduapp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.config.AttrIds
import java.lang.reflect.Field

/**
 * Children 0 until boxCount are the cells, each tagged with its index, and child boxCount is the
 * mask; every getChildAt cast relies on that order.
 */
class VerificationView : ViewGroup, TextWatcher, OnKeyListener {
    /**
     * Runs when the mask is tapped. If the last cell holds a digit, updateValue has already
     * disabled every cell, so only the last one is re-enabled and given the keyboard, letting the
     * user delete from there. Otherwise updateValue focuses the first empty cell.
     */
    fun onBlankClick(v: View?) {
        val cell = getChildAt(boxCount - 1) as EditText
        if (cell.text.isNotEmpty()) {
            cell.isEnabled = true
            showKeyboardFor(cell)
            cell.isCursorVisible = true
            return
        }
        updateValue()
    }

    private var textSize = 0f
    private var boxCount = 0

    @ColorInt
    private var backgroundColor = 0

    @ColorInt
    private var textColor = 0

    @DrawableRes
    private var backgroundResId = 0

    @DrawableRes
    private var cursorDrawableRes = 0

    private var autoFocus = false
    /**
     * Gets the joined digits and whether their length equals boxCount; with four cells, "12"
     * arrives with false and "1234" with true.
     */
    var listener: ((str: String, isVerified: Boolean) -> Unit)? = null

    /**
     * 分割线长度,像素
     */
    private var dividerWidth = 0f

    /**
     * 分割线长度，相对于本container 的比例
     */
    private var dividerScale = 0f

    /**
     * 分割线颜色
     */
    @ColorInt
    private var dividerColor = 0

    /**
     * 分割线厚度
     */
    private var dividerThickness = 0f

    /**
     * 当前measure 的宽度
     */
    private var width = 0

    /**
     * 当前measure的高度
     */
    private var height = 0

    private val paint: Paint

    /**
     * Records whether the last cell was empty just before the latest text change in any cell;
     * onKey reads it so that a delete which itself empties the last cell clears nothing more.
     */
    private var lastCellEmpty = true

    /**
     * 手动更改的 IMEOption 的值，只有当值不为 0 的时候进行更改
     */
    private var imeOptions = 0
    private val density = resources.displayMetrics.density

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Defaults are set before the styled attributes are read, so each typedArray lookup falls
        // back to them.
        textSize = 18 * density
        boxCount = 4
        backgroundColor = Color.BLACK
        textColor = Color.BLACK
        autoFocus = true
        val typedArray =
            context.obtainStyledAttributes(attrs, AttrIds.VerificationView)
        textSize = typedArray.getDimension(9, textSize)
        boxCount = typedArray.getInteger(8, boxCount)
        backgroundResId = typedArray.getResourceId(2, 0)
        backgroundColor = typedArray.getColor(1, backgroundColor)
        textColor = typedArray.getColor(7, textColor)
        cursorDrawableRes = typedArray.getResourceId(3, 0)
        autoFocus = typedArray.getBoolean(0, autoFocus)
        dividerWidth = typedArray.getDimension(10, 0f)
        dividerScale = typedArray.getFloat(11, 1f)
        dividerColor = typedArray.getColor(5, Color.BLACK)
        dividerThickness = typedArray.getDimension(6, 1f)
        imeOptions = typedArray.getInt(4, imeOptions)
        typedArray.recycle()
        paint = Paint()
        setWillNotDraw(false)
        for (i in 0 until boxCount) {
            val text = EditText(context)
            text.gravity = Gravity.CENTER
            text.includeFontPadding = false
            // Black doubles as the value for no background colour, so a black cell background is
            // never applied.
            if (backgroundColor != Color.BLACK) {
                text.background = ColorDrawable(backgroundColor)
            }
            text.includeFontPadding = false
            if (backgroundResId != 0) text.setBackgroundResource(backgroundResId)
            text.setEms(1)
            if (cursorDrawableRes != 0) {
                try {
                    // Sets the cursor drawable through TextView's private field; any exception is
                    // swallowed and the cell keeps its default cursor.
                    val mCursorDrawableResField: Field =
                        TextView::class.java.getDeclaredField("mCursorDrawableRes")
                    mCursorDrawableResField.isAccessible = true
                    mCursorDrawableResField[text] = cursorDrawableRes
                } catch (e: Throwable) {
                }
            }
            text.inputType = InputType.TYPE_CLASS_NUMBER
            text.setTextColor(textColor)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            text.addTextChangedListener(this)
            text.setOnKeyListener(this)
            text.tag = i
            // One character per cell is what lets updateValue compare the joined length with
            // boxCount and lets clearLastInput test for length 1.
            text.filters = arrayOf<InputFilter>(LengthFilter(1))
            if (imeOptions != 0) {
                text.imeOptions = imeOptions
            }
            addView(text)
        }
        // Added after the cells, so the mask is drawn above them and onLayout stretches it over
        // the whole view; taps then reach onBlankClick and not a cell.
        val mask = View(context)
        mask.setOnClickListener { v -> onBlankClick(v) }
        addView(mask)
    }

    override fun afterTextChanged(s: Editable?) {
        synchronized(this) {
            updateValue()
        }
    }

    /**
     * Walks from the last cell backwards and empties the first one holding a digit, so delete
     * removes the rightmost digit whichever cell has focus. The setText call fires
     * afterTextChanged, which refocuses the first empty cell.
     */
    private fun clearLastInput() {
        for (i in boxCount - 1 downTo 0) {
            val cell = getChildAt(i) as EditText
            if (cell.text.length == 1) {
                cell.setText("")
                break
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val cell = getChildAt(boxCount - 1) as EditText
        lastCellEmpty = cell.text.isEmpty()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * The listener always sees the new value before focus moves. The method then returns at the
     * first empty cell, so the cells are locked only when none is empty.
     */
    private fun updateValue() {
        val sb = StringBuffer()
        for (i in 0 until boxCount) {
            val cell = getChildAt(i) as EditText
            sb.append(cell.text.toString())
        }
        if (listener != null) {
            listener!!.invoke(sb.toString(), sb.length == boxCount)
        }
        for (i in 0 until boxCount) {
            val cell = getChildAt(i) as EditText
            // Cells are re-enabled one at a time up to the first empty one, which undoes an
            // earlier lock.
            cell.isEnabled = true
            if (cell.text.isEmpty()) {
                showKeyboardFor(cell)
                cell.isCursorVisible = true
                return
            }
        }
        // Reached only when no cell is empty. Every cell is disabled, the keyboard is hidden, and
        // focus leaves the last cell.
        val last = getChildAt(boxCount - 1) as EditText
        if (last.text.isNotEmpty()) {
            for (i in 0 until boxCount) {
                val cell = getChildAt(i) as EditText
                cell.isEnabled = false
            }
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(last.windowToken, 0)
            last.isCursorVisible = false
            last.clearFocus()
        }
    }

    private fun showKeyboardFor(et: EditText) {
        // Focusability is set before requestFocus, because a view that can't take focus ignores
        // the request.
        et.isFocusable = true
        et.isFocusableInTouchMode = true
        et.requestFocus()
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(et, 0)
    }

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoFocus) {
            // After 200 ms, updateValue focuses the first empty cell and opens the keyboard, so
            // the view starts ready for typing.
            postDelayed({ this@VerificationView.updateValue() }, 200)
        }
    }

    protected override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Dividers are drawn only when dividerWidth is nonzero, either from the attribute or as
        // computed in onLayout when dividerScale isn't 1.
        if (dividerWidth == 0f) {
            return
        }
        paint.isAntiAlias = true
        paint.color = dividerColor
        paint.strokeWidth = dividerThickness
        val itemWidth = if (dividerWidth != 0f) dividerWidth.toInt() else height
        // Integer division: a width of 400 with four 80 px cells gives spacing (400 - 320) / 3 =
        // 26. Cells then start at 0, 106, 212 and 318.
        val itemSpacing = (width - itemWidth * boxCount) / (boxCount - 1)
        for (i in 0 until boxCount) {
            val left: Int = i * (itemWidth + itemSpacing)
            // Each underline sits dividerThickness above the bottom edge, spanning its cell's
            // width.
            canvas?.drawLine(
                left.toFloat(),
                height - dividerThickness,
                (left + itemWidth).toFloat(),
                height - dividerThickness,
                paint
            )
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Acts only on key release, and returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_DEL && event != null && event.action == KeyEvent.ACTION_UP) {
            // Suppose the last cell holds a digit. The delete's key-down empties it, and
            // beforeTextChanged records false, so the release clears nothing else. A second delete
            // on the now-empty last cell finds true and clears the rightmost digit. Deletes in
            // other cells always clear it.
            if (v?.tag == boxCount - 1) {
                if (lastCellEmpty) {
                    clearLastInput()
                }
                lastCellEmpty = true
            } else {
                clearLastInput()
            }
        }
        return false
    }

    protected override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (dividerScale != 1f) {
            // For example, a width of 400, a scale of 0.8 and four cells give cells 80 px wide.
            dividerWidth = dividerScale * width / boxCount
        }
        // With no divider width and a scale of 1, each cell is square, as wide as the view is
        // tall.
        val itemWidth = if (dividerWidth != 0f) dividerWidth.toInt() else height
        val itemSpacing = (width - itemWidth * boxCount) / (boxCount - 1)
        for (i in 0 until boxCount) {
            val editText = getChildAt(i) as EditText
            val lp = getChildAt(0).layoutParams
            lp.width = itemWidth
            lp.height = height
            getChildAt(i).layoutParams = lp
            val left: Int = i * (itemWidth + itemSpacing)
            val right = left + itemWidth
            val top = 0
            val bottom = height
            editText.layout(left, top, right, bottom)
        }
        // The mask covers the full view, above every cell.
        getChildAt(boxCount).layout(0, 0, width, height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The raw spec sizes are stored whatever the mode. onLayout and onDraw use these sizes,
        // not the measured dimensions.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize((heightMeasureSpec))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }
}
