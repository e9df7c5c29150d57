/*
 * Function object whose invoke ignores its argument and asks the adapter's itemTouchHelper, if
 * present, to drag the holder stored at construction.
 */
package app.home.service.main

import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.function.home.vservice.main.MainServiceAdapter

class StartDragLambdaD(private val adapter: MainServiceAdapter, private val holder: RecyclerView.ViewHolder) : (RecyclerView.ViewHolder) -> Unit {

    override fun invoke(item: RecyclerView.ViewHolder) {
        // 在这里调用ItemTouchHelper的startDrag方法开始拖曳
        adapter.itemTouchHelper?.startDrag(holder)
    }

}
