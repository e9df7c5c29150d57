/*
 * Backs the comment popup for one ActionComment in an AlumniAdapter. When the popup view is ready,
 * it triggers a scroll through the adapter listener. Submitted text is stored in the comment and
 * posted through the adapter's praise presenter.
 */
package alumni.info.form;

import android.view.View;

import com.edu.eduapp.function.home.alumni.tab.AlumniAdapter;
import com.edu.eduapp.popupwindow.EditTextPop;

import app.bean.ActionComment;

public class EditContentListener implements EditTextPop.EditTextListener {

    public final AlumniAdapter adapter;
    public final ActionComment item;
    public final int position;

    public EditContentListener(AlumniAdapter feedListener, ActionComment comment, int position) {
        this.adapter = feedListener;
        this.item = comment;
        this.position = position;
    }

    @Override
    public void onViewReady(View v) {
        // The scroll distance is position minus the view's screen Y from getScreenY; for example,
        // 900 - 600 = 300.
        int moveY = AlumniAdapter.Companion.getScreenY(adapter, v);
        adapter.getListener().onPositionSelected(position - moveY);
    }

    @Override
    public void onTextSubmit(String text) {
        item.setContent(text);
        adapter.getPraisePresenter().postComment(item, adapter);
    }

}
