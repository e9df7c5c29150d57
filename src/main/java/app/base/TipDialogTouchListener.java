/*
 * A shared, stateless touch listener that forwards every touch to
 * UpDataTipDialog.handleParentTouch. It returns false so the event is not consumed and the view
 * still handles it normally.
 */
package app.base;

import android.view.MotionEvent;
import android.view.View;

import com.edu.eduapp.base.UpDataTipDialog;

public final class TipDialogTouchListener implements View.OnTouchListener {
    
    public static final TipDialogTouchListener INSTANCE = new TipDialogTouchListener();

    private TipDialogTouchListener() {}

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        UpDataTipDialog.handleParentTouch(view, event);
        return false;
    }
}
