/*
 * Configures an ItemTouchHelper for drag-only reordering and forwards each accepted move to a
 * DraggableHolder as a pair of adapter positions. Swiping is turned off both by passing no swipe
 * directions and by isItemViewSwipeEnabled, so onSwiped is left empty.
 */
package com.edu.eduapp.function.home.vservice.square;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    public EditAppAdapter.DraggableHolder listener;

    public ItemDragHelperCallback(EditAppAdapter.DraggableHolder listener){
        this.listener = listener;
    }

    /**
     * 设置拖动和滑动方向
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
            // Grid and staggered managers allow drag in all four directions; any other manager,
            // such as a linear one, allows only vertical drag.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager ||
                    recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {//网格/瀑布流
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//四个方向都可以滑动
            } else {//线性
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//线性布局只能上下滑动
            }
        // Swipe flags are 0, so rows can be dragged but never swiped away.
        return makeMovementFlags(dragFlags, 0);//返回拖拽的方向
    }

    /**
     * 拖动ItemView时会被回调
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Stops a row from being dropped onto a row of another view type; returning false leaves
        // both rows where they are.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {//不同类型不可拖动
            return false;
        }
        // Returning true tells ItemTouchHelper the dragged row now sits at the target's position,
        // so the listener's data needs to follow that move.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * 当ItemView滑动删除时会被回调
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * 设置是否支持滑动删除
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 当拖动状态改变时会被回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

    }

    /**
     * 当手指松开或动画结束时会被回调
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

    }
}
