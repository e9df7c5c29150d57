/*
 * Controls long-press dragging of cards on the service home list and reports events to a Listener:
 * moves, taps on the settings popup's buttons, and pick-up and release through onClose.
 * getMovementFlags decides which holders may move, and onMove reuses that check on the drop
 * target. Picking a card up calls onClose(true) and shows a popup below the card, kept in
 * dialogHolder. A vertical drag of more than 50 pixels, or a tap on either popup button, dismisses
 * the popup. Releasing the card calls onClose(false) and sets its shadow alpha to 0. No swipe
 * flags are set, so items can only be dragged.
 */
package app.home.service.main;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.edu.eduapp.R;
import com.edu.eduapp.databinding.DialogServiceCardSettingLayoutBinding;
import com.edu.eduapp.function.home.vservice.main.holder.BannerHolder;
import com.edu.eduapp.function.home.vservice.main.holder.TipHolder;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import app.chat.menu.WorkbenchPresenter;
import app.chat.ui.tips.TipsDialogHolder;

import org.jetbrains.annotations.NotNull;

public class ServiceHomeTouchHelper extends ItemTouchHelper.Callback implements View.OnClickListener {
    public Context context;
    public WorkbenchPresenter layoutHelper;
    public Listener listener;
    /**
     * Holds the popup most recently shown by onSelectedChanged. It stays set after the popup
     * closes, and dismissing a closed PopupWindow has no effect.
     */
    public TipsDialogHolder dialogHolder;

    public ServiceHomeTouchHelper(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // swipeFlag is never changed from 0, so the result carries drag bits only.
        int dragFlag = 0, swipeFlag = 0;
        if (viewHolder instanceof BannerHolder
                || viewHolder instanceof TipHolder) {
            // With a result of 0, ItemTouchHelper never picks up banner or tip holders.
            return 0;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // A grid layout gives 15 << 16 | 15 = 983055, and a linear list gives 3 << 16 | 3 =
        // 196611.
        if (lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager) {
            // up, down, left and right
            dragFlag = 15;
        } else {
            // up and down
            dragFlag = 3;
        }

        // drag flags in the third byte, swipe flags in the second, both in the idle byte
        return dragFlag << 16 | swipeFlag << 8 | (swipeFlag | dragFlag);
    }

    public void onHolderDismissed(RecyclerView.ViewHolder viewHolder) {
        listener.onHolderDismissed(viewHolder);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag ends. onClose(false) pairs with the onClose(true) sent at pick-up,
        // and the shadow is cleared before the base class resets the view.
        listener.onClose(false);
        setShadow(viewHolder.itemView, 0f);
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * Only the three QMUI layout types get a shadow alpha; any other view is left unchanged.
     * Within this class the method is only called with 0.
     */
    public final void setShadow(View view, float shadowSize) {
        View t = view;
        if (t instanceof QMUILinearLayout) {
            ((QMUILinearLayout) t).setShadowAlpha(shadowSize);
        } else if (t instanceof QMUIConstraintLayout) {
            ((QMUIConstraintLayout) t).setShadowAlpha(shadowSize);
        } else if (t instanceof QMUIFrameLayout) {
            ((QMUIFrameLayout) t).setShadowAlpha(shadowSize);
        }
    }

    @Override
    public void onChildDraw(@NonNull @NotNull Canvas c, @NonNull @NotNull RecyclerView recyclerView, @NonNull @NotNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // super applies the drag translation first.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // dY is the offset from where the card was picked up. An offset of exactly 50 either way
        // keeps the popup open, and horizontal movement alone never closes it.
        if (dY > 50 || dY < -50) {
            if (dialogHolder != null) {
                dialogHolder.dialog.dismiss();
            }
        }
    }

    /**
     * A card picked up by a long press: pull-to-refresh pauses while it is held, and its settings
     * (hide this card, add a hidden one) show over it until it is dragged away or a button is
     * tapped. The hide button carries the card's position as its tag.
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder == null || actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
            return;
        }
        listener.onClose(true);
        DialogServiceCardSettingLayoutBinding binding = DialogServiceCardSettingLayoutBinding.inflate(LayoutInflater.from(context));
        // The position is read at pick-up, so a card moved later in the same drag still carries
        // its starting position in this tag.
        binding.hintCard.setTag(viewHolder.getAdapterPosition());
        binding.hintCard.setOnClickListener(this);
        binding.addCard.setOnClickListener(this);
        PopupWindow popup = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(viewHolder.itemView);
        // A new drag replaces any earlier holder, so a previous popup still showing can no longer
        // be dismissed from here.
        dialogHolder = new TipsDialogHolder(popup);
    }

    /** A card dragged over another takes its place (never the fixed banner's or the tip's). */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (getMovementFlags(recyclerView, target) == 0) {
            return false;
        }
        // The actual reordering of data is left to the listener; this class only reports the two
        // positions.
        listener.onMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /** Swiping is off for every item. */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored in onSelectedChanged. The listener is notified before the
        // popup closes, and the same order holds for addCard.
        if (v.getId() == R.id.hintCard) {
            listener.onHintCardClicked((Integer) v.getTag());
            if (dialogHolder != null) {
                dialogHolder.dialog.dismiss();
            }
        } else if (v.getId() == R.id.addCard) {
            listener.onAddCard();
            if (dialogHolder != null) {
                dialogHolder.dialog.dismiss();
            }
        }
    }

    /**
     * onMoved can fire several times in one drag, once per target passed over. onClose(true) comes
     * at pick-up and onClose(false) at release.
     */
    public interface Listener {
        void onMoved(int fromPosition, int toPosition);

        void onHintCardClicked(int position);

        void onAddCard();

        void onHolderDismissed(RecyclerView.ViewHolder viewHolder);

        void onClose(boolean recover);
    }
}
