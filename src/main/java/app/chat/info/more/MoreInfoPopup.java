/*
 * Popup menu for one user with a remove-friend item and a block or unblock item. The constructor
 * picks which items and labels show from the user info, sets the activity window's alpha to 0.7,
 * and puts it back to 1 on dismiss. Each click first closes the popup, then reports the chosen
 * action to the listener.
 */
package app.chat.info.more;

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

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.ImUserInfoBean;

public class MoreInfoPopup extends PopupWindow implements View.OnClickListener {
	/**
	 * Null until the caller sets it; while null, a click only dismisses the popup.
	 */
	public MoreInfoListener listener;
	@SuppressLint("InflateParams")
	public MoreInfoPopup(final Activity activity, ImUserInfoBean userInfo) {
        super(activity);
		this.userInfo = userInfo;
		
		LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup content = (ViewGroup) inflater.inflate(R.layout.popup_info_more, null);
		TextView tv_add_black_list = content.findViewById(R.id.tv_add_black_list);
		TextView tv_remove_friend = content.findViewById(R.id.tv_remove_friend);

		 // Relation 1 shows the remove item; 2, -1 and every other value hide it.
		 if (userInfo.relation == 1) {
            tv_remove_friend.setVisibility(View.VISIBLE);
        } else if (userInfo.relation == 2) {
            tv_remove_friend.setVisibility(View.GONE);
        } else if (userInfo.relation == -1) {
			tv_remove_friend.setVisibility(View.GONE);
		}else{ tv_remove_friend.setVisibility(View.GONE);}
		// blackList 1 selects the clear-block label and any other value the block label; onClick
		// repeats the same test to pick the action.
		if (userInfo.blackList == 1) {
            tv_add_black_list.setText(R.string.edu_shield_clear_msg);
        } else {
            tv_add_black_list.setText(R.string.edu_shield_msg);
        }

		tv_remove_friend.setOnClickListener(this);
		tv_add_black_list.setOnClickListener(this);
		
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.Buttom_Popwindow);
		setBackgroundDrawable(new ColorDrawable(0));
		// The lowered alpha is undone only by the dismiss listener below, so replacing that
		// listener would leave the window faded.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
		setOnDismissListener(()->{
            WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
            lp1.alpha = 1f;
            activity.getWindow().setAttributes(lp1);
        });
	}

	@Override
	public void onClick(View v) {
	    // The popup closes on every click, even when no listener is set.
	    dismiss();
	    if (listener == null) {
		    return;
	    }
		switch (v.getId()) {

		case R.id.tv_remove_friend:// 删除好友
            listener.onRemoveFriend();
			break;
		case R.id.tv_add_black_list:// 加入/移出黑名单
            // blackList is read at click time: with 1 the user info goes to onRemoveBlack,
            // otherwise onAddBlack is called with no arguments.
            if (userInfo.blackList == 1) {
                listener.onRemoveBlack(userInfo);
            } else {
                listener.onAddBlack();
            }
			break;
		default:
			break;
		}
	}
	public ImUserInfoBean userInfo;

	public interface MoreInfoListener{
        void onRemoveFriend();

        void onAddBlack();

        void onRemoveBlack(ImUserInfoBean userInfo);
    }

}
