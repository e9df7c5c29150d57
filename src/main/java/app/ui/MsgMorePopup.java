/*
 * Drop-down menu with two text actions that share the caller's click listener. showDimmed lowers
 * the given activity window's alpha to 0.7 and anchors the popup below a view; the dismiss
 * listener set in the constructor puts alpha back to 1, so the dim lasts only while the popup is
 * open.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.edu.eduapp.R;

public class MsgMorePopup extends PopupWindow {
    @SuppressLint("InflateParams")
    public MsgMorePopup(FragmentActivity activity, View.OnClickListener onClickListener) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout params on the XML root are not applied; the
        // window's WRAP_CONTENT sizes below decide its size instead.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.popup_msg_more, null);
        TextView createMucView = v.findViewById(R.id.tv_msg_create_muc);
        TextView addFriendView = v.findViewById(R.id.tv_msg_add_friend);

        createMucView.setOnClickListener(onClickListener);
        addFriendView.setOnClickListener(onClickListener);


        // 设置弹出窗体的View
        this.setContentView(v);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // With focusable and a background drawable set, touches outside the popup dismiss it,
        // which runs the alpha restore below.
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Buttom_Popwindow);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Restoring here covers every way the popup closes; it uses the constructor's activity,
        // while showDimmed dims whichever activity it is given, so callers need to pass the same
        // one.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
            //dismiss时把透明度转回
            lp1.alpha = 1f;
            activity.getWindow().setAttributes(lp1);
        });
    }

    public void showDimmed(View view, Activity activity) {
        //设置背景层透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        // Alpha is applied before showing, so the window is already dimmed when the popup appears.
        showAsDropDown(view);
    }
}
