package app.home.service.main;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.function.home.vservice.main.ItemTouchHelper;

/**
 * Re-posts itself on mRecyclerView until no item animation runs and every entry in
 * mRecoverAnimations has mEnded set; then it returns without doing anything further. It stops
 * without retrying if mRecyclerView is null or detached, selected.mIsPendingCleanup is set, or the
 * holder has lost its adapter position.
 */
public class SwipeSettleRunnable implements Runnable {
    public final ItemTouchHelper touchHelper;
    public final ItemTouchHelper.RecoverAnimation selected;
    public final int swipeDir;

    public SwipeSettleRunnable(ItemTouchHelper itemTouchHelper, ItemTouchHelper.RecoverAnimation selected, int swipeDir) {
        this.touchHelper = itemTouchHelper;
        this.selected = selected;
        this.swipeDir = swipeDir;
    }

    @Override
    public void run() {
        if (touchHelper.mRecyclerView != null && touchHelper.mRecyclerView.isAttachedToWindow()
                && !selected.mIsPendingCleanup
                && selected.mViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            final RecyclerView.ItemAnimator animator = touchHelper.mRecyclerView.getItemAnimator();
            // Passing null only queries the running state and registers no finish listener.
            if (animator == null || !animator.isRunning(null)) {
                boolean recoverAnimationsPending = false;
                for (int i = 0, size = touchHelper.mRecoverAnimations.size(); i < size; i++) {
                    final ItemTouchHelper.RecoverAnimation anim = touchHelper.mRecoverAnimations.get(i);
                    if (!anim.mEnded) {
                        recoverAnimationsPending = true;
                        break;
                    }
                }
                if (!recoverAnimationsPending) {
                    // The cast below requires mCallback to be a ServiceHomeTouchHelper; any other
                    // subclass throws ClassCastException.
                    ItemTouchHelper.Callback swiper = touchHelper.mCallback;
                    // the swipe handler itself does nothing; only its presence is required
                    if ((ServiceHomeTouchHelper) swiper == null) {
                        throw new NullPointerException();
                    }
                    // Returning here ends the repost loop.
                    return;
                }
            }
            // retry once running animations have settled
            touchHelper.mRecyclerView.post(this);
        }
    }
}
