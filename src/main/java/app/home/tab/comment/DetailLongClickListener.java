/*
 * Long-click handler on a post detail screen that copies the post's content through
 * AppUtils.copyText and confirms with a toast.
 */
package app.home.tab.comment;

import android.view.View;

import com.edu.eduapp.function.home.vfx.detail.DetailActivity;

import com.edu.eduapp.R;

import app.bean.DynamicPost;
import app.util.AppUtils;

public final class DetailLongClickListener implements View.OnLongClickListener {
    public final DetailActivity activity;
    public final DynamicPost item;

    public DetailLongClickListener(DetailActivity detailActivity, DynamicPost dynamicPost) {
     this.activity=detailActivity;
     this.item=dynamicPost;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A long press copies the post text, as the detail screen's own text does.
        AppUtils.copyText(activity, item.content);
        activity.showToast(R.string.edu_copy_success);
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click for it.
        return true;
    }
}
