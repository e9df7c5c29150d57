/*
 * Builds a wrap-content popup holding one cancel-attention action whose click handler comes from
 * the caller. It dims the host activity's window to 70% opacity as soon as it is constructed, not
 * when it is shown. Its dismiss listener sets the opacity back to full.
 */
package app.friend.attention;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.edu.eduapp.R;

public class PublicNumMorePopup extends PopupWindow {

    @SuppressLint("InflateParams")
    public PublicNumMorePopup(FragmentActivity activity, View.OnClickListener onClickListener) {
        super(activity);
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_public_num_more, null);
        TextView tvCancelAttention = view.findViewById(R.id.tv_cancel_attention);
        // The caller's listener receives the click, and the popup does not dismiss itself here, so
        // that listener decides what cancelling does.
        tvCancelAttention.setOnClickListener(onClickListener);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Being focusable and touchable outside lets an outside tap or a back press dismiss the
        // popup, which runs the listener that restores opacity.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Buttom_Popwindow);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
            lp1.alpha = 1f;
            activity.getWindow().setAttributes(lp1);
        });
    }
}
