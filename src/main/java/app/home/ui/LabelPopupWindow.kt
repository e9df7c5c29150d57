/*
 * Shows a full-width popup holding a flow of tappable labels, one per title, with the selected
 * index drawn in the theme colour. Tapping a label dismisses the popup and then passes the label's
 * position to itemClickListener. Tapping the background or the close button only dismisses it.
 * Every dismiss plays a scale-out animation on the label layout and closes the window 200 ms
 * later. showBelowView sizes the popup from the anchor's bottom edge to the screen bottom, taking
 * off the navigation bar height when the stored VIEW_HEIGHT is smaller than the real screen
 * height.
 */
package app.home.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.TextView
import app.pay.wx.ConfigStore
import app.util3.CommonUtils
import com.edu.eduapp.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 标签弹框
 */
class LabelPopupWindow : PopupWindow,View.OnClickListener{
    /**
     * LabelTagAdapter reads this to inflate items and to look up the selected colour.
     */
    val context: Context?
    var itemClickListener: ((Int) -> Unit)? = null
    /**
     * Assigned in the constructor before the adapter is attached; the adapter inflates items
     * against it and dismiss animates it.
     */
    var tagLayout: TagFlowLayout? = null

    constructor(
        context: Context?,
        title: List<String>,
        selectedIndex: Int ?,
        tipText: String = "",
        maxEms: Int = 0,
        ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END
    ) : super(context) {
        this.context = context;
        // 加载布局
        val mView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.popup_label, null
        ) as ViewGroup
        // 设置弹框的View
        contentView = mView

        width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置弹出窗体的高
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // 设置弹出窗体可点击
        isFocusable = true;
        // Touches outside the window do not dismiss it; taps on the layout's background view do,
        // through onClick.
        isOutsideTouchable = false;
        // 页面 相应事件 点击空白屏闭界面
        // 实例化 ColorDrawable 颜色为半透明
        // 设置弹框的背景
        animationStyle = R.style.empty_Anim
        setBackgroundDrawable(ColorDrawable(0x66000000))
        mView.findViewById<View>(R.id.background).setOnClickListener(this)

        mView.findViewById<TextView>(R.id.tipInfo).apply {
            // An empty tipText leaves the text from the layout in place.
            if (tipText.isNotEmpty()){
                text = tipText
            }
        }
        mView.findViewById<QMUIAlphaImageButton>(R.id.close).setOnClickListener(this)

        tagLayout = mView.findViewById(R.id.flowLayout)
        tagLayout?.adapter = LabelTagAdapter(title,this,maxEms,ellipsize,selectedIndex)
        // dismiss is called before the listener, so the listener runs while the closing animation
        // is still playing; returning true marks the tap as handled.
        tagLayout?.setOnTagClickListener { view, position, parent ->
            dismiss()
            itemClickListener?.invoke(position)
            true
        }
        tagLayout?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_scale_in))
    }

    class LabelTagAdapter(list: List<String>, val popupWindow: LabelPopupWindow, val maxEms: Int,
                          val ellipsize: TextUtils.TruncateAt, val selectedIndex: Int?) : TagAdapter<String>(list){
        override fun getView(parent: FlowLayout, position: Int, label: String): View {
            // Inflated without attaching, so the flow layout adds the view itself.
            val tv = LayoutInflater.from(popupWindow.context).inflate(R.layout.popup_label_item, popupWindow.tagLayout, false) as QMUIRoundButton
            tv.text = label

            // The default maxEms of 0 leaves width and truncation to the item layout; a positive
            // value caps the width and ellipsizes at the chosen end.
            if (maxEms > 0) {
                tv.maxEms = maxEms
                tv.ellipsize = ellipsize
            }

            // A null selectedIndex recolours nothing; otherwise only the matching position is
            // recoloured.
            if (selectedIndex!= null && selectedIndex == position) {
                tv.setTextColor(popupWindow.context!!.resources.getColor(R.color.themeColor))
            }
            return tv
        }
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Does nothing when view is null.
     */
    fun showBelowView(view: View?,activity: Activity) {
        if (view != null) {
            var height = CommonUtils.getRealScreenHeight(activity)
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            var offsetY = location[1]

            val screenHeight: Int = CommonUtils.getRealScreenHeight(activity)
            // If VIEW_HEIGHT was never stored, the fallback equals screenHeight, so the else
            // branch is taken.
            val totalHeight: Int = ConfigStore.instance.readInt("VIEW_HEIGHT", screenHeight)
            if (totalHeight < screenHeight) {
                val resourceId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navigationBarHeight = activity.resources.getDimensionPixelSize(resourceId)
                // Example: screen 2400, anchor top 200, anchor height 100, navigation bar 120
                // gives 2400 - 300 - 120 = 1980.
                height = height - (offsetY + view.height) - navigationBarHeight;
            }else{
                height = height - (offsetY + view.height);
            }

            // Replaces the WRAP_CONTENT height set in the constructor.
            setHeight(height)
            showAsDropDown(view, 0, 0)
        }
    }

    override fun dismiss() {
        tagLayout?.clearAnimation()
        tagLayout?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_scale_out))
        // The real dismiss waits 200 ms so the scale-out animation can show; the Handler posts to
        // the calling thread's looper.
        Handler().postDelayed( {
            super.dismiss()
        }, 200)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Clicks from any other view are ignored.
            R.id.background,R.id.close -> dismiss()
            else -> {
            }
        }
    }

}
