package com.edu.eduapp.function.home.vservice.main

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/**
 * 服务首页卡片的拖拽排序：androidx ItemTouchHelper，以首页代码使用的短名字访问。
 * Names: [d] is the Callback (h = getMovementFlags, b = clearView, l = onChildDraw), [f] a running
 * recover animation (e = holder, k = pending cleanup, l = ended), [r] the RecyclerView, [p] the
 * recover animations, [m] the callback, [select] selects a holder for an action (null ends it).
 */
class ItemTouchHelper(callback: d) : androidx.recyclerview.widget.ItemTouchHelper(callback) {

    @JvmField
    var r: RecyclerView? = null

    @JvmField
    val m: d = callback

    /** The recover animations running now, read live from the androidx helper. */
    @JvmField
    val p: List<f> = RecoverAnimations()

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        r = recyclerView
    }

    /** Makes the holder the selected one for the action state; a null holder ends the current drag. */
    fun select(selected: RecyclerView.ViewHolder?, actionState: Int) {
        SELECT.invoke(this, selected, actionState)
    }

    private inner class RecoverAnimations : AbstractList<f>() {
        @Suppress("UNCHECKED_CAST")
        private fun animations(): List<Any> = RECOVER_ANIMATIONS.get(this@ItemTouchHelper) as List<Any>

        override val size: Int
            get() = animations().size

        override fun get(index: Int): f = f.of(animations()[index])
    }

    /** Callback in the short names the home list overrides. */
    abstract class d : androidx.recyclerview.widget.ItemTouchHelper.Callback() {
        abstract fun h(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int

        open fun b(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
        }

        open fun l(
            c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        final override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            h(recyclerView, viewHolder)

        final override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            b(recyclerView, viewHolder)

        final override fun onChildDraw(
            c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
        ) = l(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        /** No move unless a subclass applies it. */
        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
        ): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /** A recover animation: its holder, whether it waits for cleanup and whether it has ended. */
    class f(
        @JvmField val e: RecyclerView.ViewHolder,
        @JvmField val k: Boolean,
        @JvmField val l: Boolean
    ) {
        companion object {
            internal fun of(animation: Any): f = f(
                ANIM_HOLDER.get(animation) as RecyclerView.ViewHolder,
                ANIM_PENDING.getBoolean(animation),
                ANIM_ENDED.getBoolean(animation)
            )
        }
    }

    private companion object {
        val BASE = androidx.recyclerview.widget.ItemTouchHelper::class.java
        val SELECT = BASE.getDeclaredMethod("select", RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
        val RECOVER_ANIMATIONS = BASE.getDeclaredField("mRecoverAnimations").apply { isAccessible = true }
        val ANIMATION = Class.forName("androidx.recyclerview.widget.ItemTouchHelper\$RecoverAnimation")
        val ANIM_HOLDER = ANIMATION.getDeclaredField("mViewHolder").apply { isAccessible = true }
        val ANIM_PENDING = ANIMATION.getDeclaredField("mIsPendingCleanup").apply { isAccessible = true }
        val ANIM_ENDED = ANIMATION.getDeclaredField("mEnded").apply { isAccessible = true }
    }
}
