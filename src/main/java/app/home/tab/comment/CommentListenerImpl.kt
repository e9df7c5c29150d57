/*
 * Forwards comment-list actions from a fragment to its hosting detail activity, either opening the
 * input box or syncing the stored count and tab label. When the fragment has no activity, the
 * calls do nothing.
 */
package app.home.tab.comment

import com.edu.eduapp.function.home.vfx.detail.DCommentAdapter
import com.edu.eduapp.function.home.vfx.detail.DetailActivity
import com.edu.eduapp.function.home.vfx.detail.FragmentComment
import app.bean.ActionComment

open class CommentListenerImpl(private val comment: FragmentComment) :
    DCommentAdapter.CommentCallback {

    fun showCommentInput(body: ActionComment, hint: String) {
        (comment.activity as DetailActivity?)?.apply {
            openCommentInput(body, hint)
        }
    }

    fun onCommentCountChanged(count: Int) {
        (comment.activity as DetailActivity?)?.apply {
            detailInfo?.commentNum = count
            tabAdapter?.updateCommentTab(count)
        }
    }
}
