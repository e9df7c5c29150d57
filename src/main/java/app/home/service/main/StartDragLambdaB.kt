/*
 * Function object that drags the holder given to its constructor rather than the invoke argument,
 * doing nothing while the adapter's itemTouchHelper is null.
 */
package app.home.service.main

import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.function.home.vservice.main.MainServiceAdapter

class StartDragLambdaB(private val adapter: MainServiceAdapter, private val holder: RecyclerView.ViewHolder) : (RecyclerView.ViewHolder) -> Unit {

    override fun invoke(item: RecyclerView.ViewHolder) {
        // 在这里调用ItemTouchHelper的startDrag方法开始拖曳
        adapter.itemTouchHelper?.startDrag(holder)
    }

}
