/*
 * Lists every GPUImgFilterType in a horizontal RecyclerView and keeps the chosen index in
 * selectedPosition. FilterAdapter draws each row from filters and PREVIEWS and shows the selection
 * marks only on the chosen row. FilterHolder handles taps: it moves selectedPosition, rebinds the
 * old and new rows, and tells the OnFilterChangeListener. dismiss then hands the final choice to
 * the FilterDialogCallback.
 */
package com.edu.eduapp.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.video.camfilter.GPUCamImgOperator;

import app.util3.CommonUtils;

/**
 * Filter picker of the photo page, a bottom sheet with a horizontal row of the GPUImgFilterType
 * filters; the chosen one is highlighted and reported to the listener. Same look as the video
 * page's FilterPreviewDialog.
 */
public class PictrueFilterPreviewDialog extends Dialog {

    /**
     * Called on every tap on a row, including a tap on the row that is already chosen.
     */
    public interface OnFilterChangeListener {
        void onFilterChanged(GPUCamImgOperator.GPUImgFilterType type);
    }

    /**
     * Told when the picker closes; nothing needs to be done by default.
     */
    public interface FilterDialogCallback {
        /**
         * Receives the filter at selectedPosition whenever dismiss runs. With no tap, that is the
         * first filter.
         */
        default void onFilterDialogDismiss(GPUCamImgOperator.GPUImgFilterType selected) {
        }
    }

    /**
     * Preview images by row index. Rows past the seventh reuse them in a cycle, so position 9
     * shows PREVIEWS[2].
     */
    public static final int[] PREVIEWS = {R.drawable.ic_filter_pre0, R.drawable.ic_filter_pre1,
            R.drawable.ic_filter_pre2, R.drawable.ic_filter_pre3, R.drawable.ic_filter_pre4,
            R.drawable.ic_filter_pre5, R.drawable.ic_filter_pre6};

    public final Context context;
    public final OnFilterChangeListener listener;
    public final FilterDialogCallback callback;
    /**
     * The order of the enum's values() sets the row order and what each selectedPosition means.
     */
    public final GPUCamImgOperator.GPUImgFilterType[] filters = GPUCamImgOperator.GPUImgFilterType.values();
    /**
     * Starts at 0, so the first filter shows as chosen before any tap.
     */
    public int selectedPosition = 0;
    public RecyclerView recyclerView;
    public FilterAdapter adapter;

    public PictrueFilterPreviewDialog(Context context, OnFilterChangeListener listener, FilterDialogCallback callback) {
        super(context, R.style.TrillDialog);
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_list);
        // A touch outside cancels the dialog. Cancelling goes through dismiss, so the current
        // choice is still reported.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is set to the display width so the sheet spans the screen; the height set
            // by the layout is left as it is.
            params.width = CommonUtils.getDisplayWidth(getContext());
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }
        recyclerView = findViewById(R.id.rv_filter);
        // Not reversed, so position 0 sits at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new FilterAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        // The callback runs after the window is dismissed, and it runs even when dismiss is called
        // on a dialog that was never shown, because filters is set at construction.
        super.dismiss();
        if (callback != null) {
            callback.onFilterDialogDismiss(filters[selectedPosition]);
        }
    }

    public class FilterAdapter extends RecyclerView.Adapter<FilterHolder> {
        @NonNull
        @Override
        public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
            // The name comes straight from the enum constant at the same index, so the shown name
            // and the reported type always match.
            holder.nameView.setText(filters[position].title);
            holder.imageView.setImageResource(PREVIEWS[position % PREVIEWS.length]);
            // Both selection views share one visibility, so a row shows its marks only while its
            // position equals selectedPosition.
            int visibility = position == selectedPosition ? View.VISIBLE : View.GONE;
            holder.selectBgView.setVisibility(visibility);
            holder.selectView.setVisibility(visibility);
        }

        @Override
        public int getItemCount() {
            return filters.length;
        }
    }

    public class FilterHolder extends BaseRecViewHolder {
        public final ImageView selectBgView;
        public final TextView nameView;
        public final ImageView imageView;
        public final ImageView selectView;
        public final FrameLayout wrapLayout;

        public FilterHolder(View itemView) {
            super(itemView);
            selectBgView = find(R.id.iv_select_bg);
            nameView = find(R.id.tv_name);
            imageView = find(R.id.iv_image);
            selectView = find(R.id.iv_select);
            wrapLayout = find(R.id.ll_wrap);
            wrapLayout.setOnClickListener(v -> {
                // NO_POSITION means the row is no longer bound to a place in the adapter, so the
                // tap is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                int previous = selectedPosition;
                selectedPosition = position;
                // Only the old and new rows are rebound, not the whole list. When the chosen row
                // is tapped again, both calls hit the same row and nothing visibly changes, but
                // the listener is still told.
                adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(position);
                // The listener is optional, and the selection moves even when it is null.
                if (listener != null) {
                    listener.onFilterChanged(filters[position]);
                }
            });
        }
    }
}
