package app.home.tab.comment;

import android.view.View;

import com.edu.eduapp.function.home.vfx.detail.DetailActivity;

import app.bean.DynamicPost;

public final class DetailLongClickListener implements View.OnLongClickListener {
    public final DetailActivity activity;
    public final DynamicPost item;

    public DetailLongClickListener(DetailActivity detailActivity, DynamicPost dynamicPost) {
     this.activity=detailActivity;
     this.item=dynamicPost;
    }

    @Override
    public final boolean onLongClick(View view) {
        DetailActivity.onPostLongClick(activity, item, view);
        // Returning true consumes the long press, so no click fires when the finger lifts.
        return true;
    }
}
