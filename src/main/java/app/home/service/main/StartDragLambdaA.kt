/*
 * Function object that starts an ItemTouchHelper drag on the holder captured at construction,
 * ignoring the holder passed to invoke, and does nothing without a helper.
 */
package app.home.service.main

import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.function.home.vservice.main.MainServiceAdapter

class StartDragLambdaA(private val adapter: MainServiceAdapter, private val holder: RecyclerView.ViewHolder) : (RecyclerView.ViewHolder) -> Unit {

    override fun invoke(item: RecyclerView.ViewHolder) {
        // 在这里调用ItemTouchHelper的startDrag方法开始拖曳
        adapter.itemTouchHelper?.startDrag(holder)
    }

}
