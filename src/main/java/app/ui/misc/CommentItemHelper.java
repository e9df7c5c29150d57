/*
 * Holds a static hook that takes a comment action listener; its body does nothing.
 */
package app.ui.misc;

import com.edu.eduapp.adapter.CommentAdapter;

public final class CommentItemHelper {

    public static void bindCommentItem(CommentAdapter.CommentActionListener listener) {
    }
}
