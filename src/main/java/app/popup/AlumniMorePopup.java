package app.popup;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.AlumniListBean;

/**
 * "More" menu of an alumni-feed post: its author or a manager may delete the post, everyone else
 * may report it. While it shows, the screen behind is dimmed. After a deletion listener gets the
 * number the server returns.
 */
public class AlumniMorePopup {

    public Consumer<Integer> listener;

    private final AppCompatActivity activity;
    private final AlumniListBean bean;
    private final FragmentManager fragmentManager;
    private float rightMarginDp;

    public AlumniMorePopup(AppCompatActivity activity, AlumniListBean bean, FragmentManager fragmentManager) {
        this.activity = activity;
        this.bean = bean;
        this.fragmentManager = fragmentManager;
    }

    public void setListener(Consumer<Integer> listener) {
        this.listener = listener;
    }

    /** Distance (dp) of the menu from the right edge of the anchor. */
    public void setRightMargin(float dp) {
        rightMarginDp = dp;
    }

    private boolean canDelete() {
        return bean.getIsMpManger() == 1 || String.valueOf(bean.getUserId()).equals(PostActions.myUserId(activity));
    }

    /** Shows the menu under anchor, right-aligned, with the window behind dimmed. */
    public void showDimmed(View anchor) {
        String actionId = String.valueOf(bean.getId());
        PopupWindow popup;
        if (canDelete()) {
            popup = PostActions.menu(activity, activity.getString(R.string.delete), () ->
                    PostActions.delete(activity, activity, actionId, count -> {
                        if (listener != null) {
                            listener.accept(count);
                        }
                    }));
        } else {
            popup = PostActions.menu(activity, "举报", () -> PostActions.report(activity, activity, actionId));
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.6f;
        activity.getWindow().setAttributes(params);
        popup.setOnDismissListener(() -> {
            WindowManager.LayoutParams restore = activity.getWindow().getAttributes();
            restore.alpha = 1f;
            activity.getWindow().setAttributes(restore);
        });
        int margin = (int) (rightMarginDp * activity.getResources().getDisplayMetrics().density);
        popup.showAsDropDown(anchor, -margin, 0, Gravity.END);
    }
}
