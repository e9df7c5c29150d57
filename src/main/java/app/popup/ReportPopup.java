package app.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.CommentList;

/**
 * Long-press menu of a comment in the alumni feed: its author, the post's owner and a manager
 * (managerFlag 1) may delete it, everyone else may report it. After a deletion the remaining
 * comment count goes to listener and deleteListener.
 */
public class ReportPopup {

    public Consumer<Integer> listener;
    public Consumer<Integer> deleteListener;

    private final Context context;
    private final LifecycleOwner owner;
    private final CommentList comment;
    private final int managerFlag;
    private final long ownerId;

    public ReportPopup(Context context, LifecycleOwner owner, CommentList comment, int managerFlag, long ownerId) {
        this.context = context;
        this.owner = owner;
        this.comment = comment;
        this.managerFlag = managerFlag;
        this.ownerId = ownerId;
    }

    private boolean canDelete() {
        String me = PostActions.myUserId(context);
        return managerFlag == 1 || String.valueOf(comment.getCommentUserId()).equals(me)
                || String.valueOf(ownerId).equals(me);
    }

    /** Shows the menu under view. */
    public void showAtView(View view) {
        String actionId = String.valueOf(comment.getId());
        PopupWindow popup;
        if (canDelete()) {
            popup = PostActions.menu(context, context.getString(R.string.delete), () ->
                    PostActions.delete(context, owner, actionId, count -> {
                        if (listener != null) {
                            listener.accept(count);
                        }
                        if (deleteListener != null) {
                            deleteListener.accept(count);
                        }
                    }));
        } else {
            popup = PostActions.menu(context, "举报", () -> PostActions.report(context, owner, actionId));
        }
        popup.showAsDropDown(view, view.getWidth() / 2, 0);
    }
}
