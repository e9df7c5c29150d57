/*
 * Forwards long clicks to the activity's onLongClick and returns true, so the event counts as
 * consumed and no normal click follows it.
 */
package app.chat.info.more;

import android.view.View;

import com.edu.eduapp.function.chat.access.BasicInfoActivity;

public final class BasicInfoLongClickListener implements View.OnLongClickListener {
    public final BasicInfoActivity activity;

    public BasicInfoLongClickListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.onLongClick(v);
        return true;
    }
}
