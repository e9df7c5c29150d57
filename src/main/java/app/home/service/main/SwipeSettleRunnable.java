package app.home.service.main;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.function.home.vservice.main.ItemTouchHelper;

/**
 * Re-posts itself on r until no item animation runs and every entry in p has l set; then it
 * returns without doing anything further. It stops without retrying if r is null or detached,
 * selected.k is set, or the holder has lost its adapter position.
 */
public class SwipeSettleRunnable implements Runnable {
    public final ItemTouchHelper touchHelper;
    public final ItemTouchHelper.f selected;
    public final int swipeDir;

    public SwipeSettleRunnable(ItemTouchHelper itemTouchHelper, ItemTouchHelper.f selected, int swipeDir) {
        this.touchHelper = itemTouchHelper;
        this.selected = selected;
        this.swipeDir = swipeDir;
    }

    @Override
    public void run() {
        if (touchHelper.r != null && touchHelper.r.isAttachedToWindow()
                && !selected.k
                && selected.e.getAdapterPosition() != -1) {
            final RecyclerView.ItemAnimator animator = touchHelper.r.getItemAnimator();
            // Passing null only queries the running state and registers no finish listener.
            if (animator == null || !animator.isRunning(null)) {
                boolean recoverAnimationsPending = false;
                for (int i = 0, size = touchHelper.p.size(); i < size; i++) {
                    final ItemTouchHelper.f anim = touchHelper.p.get(i);
                    if (!anim.l) {
                        recoverAnimationsPending = true;
                        break;
                    }
                }
                if (!recoverAnimationsPending) {
                    // The cast below requires m to be a ServiceHomeTouchHelper; any other subclass
                    // throws ClassCastException.
                    ItemTouchHelper.d swiper = touchHelper.m;
                    RecyclerView.ViewHolder holder = selected.e;
                    // the swipe handler itself does nothing; only its presence is required
                    if ((ServiceHomeTouchHelper) swiper == null) {
                        throw new NullPointerException();
                    }
                    // Returning here ends the repost loop.
                    return;
                }
            }
            // retry once running animations have settled
            touchHelper.r.post(this);
        }
    }
}
