/*
 * Function object that, when invoked, starts a drag on its constructor-supplied holder through the
 * adapter's itemTouchHelper, ignoring the argument and skipping when no helper is set.
 */
package app.home.service.main

import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.function.home.vservice.main.MainServiceAdapter

class StartDragLambdaC(private val adapter: MainServiceAdapter, private val holder: RecyclerView.ViewHolder) : (RecyclerView.ViewHolder) -> Unit {

    override fun invoke(item: RecyclerView.ViewHolder) {
        // 在这里调用ItemTouchHelper的startDrag方法开始拖曳
        adapter.itemTouchHelper?.startDrag(holder)
    }

}
