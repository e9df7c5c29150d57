package com.edu.eduapp.function.home.vservice.main

import androidx.recyclerview.widget.RecyclerView

/**
 * 服务首页卡片的拖拽排序：androidx ItemTouchHelper, with the parts that androidx keeps to its own
 * package open to the home list: [mRecyclerView], [mCallback], the running [mRecoverAnimations] and
 * [select], which selects a holder for an action (null ends it).
 */
class ItemTouchHelper(callback: Callback) : androidx.recyclerview.widget.ItemTouchHelper(callback) {

    @JvmField
    var mRecyclerView: RecyclerView? = null

    @JvmField
    val mCallback: Callback = callback

    /** The recover animations running now, read live from the androidx helper. */
    @JvmField
    val mRecoverAnimations: List<RecoverAnimation> = RecoverAnimations()

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /** Makes the holder the selected one for the action state; a null holder ends the current drag. */
    fun select(selected: RecyclerView.ViewHolder?, actionState: Int) {
        SELECT.invoke(this, selected, actionState)
    }

    private inner class RecoverAnimations : AbstractList<RecoverAnimation>() {
        @Suppress("UNCHECKED_CAST")
        private fun animations(): List<Any> = RECOVER_ANIMATIONS.get(this@ItemTouchHelper) as List<Any>

        override val size: Int
            get() = animations().size

        override fun get(index: Int): RecoverAnimation = RecoverAnimation.of(animations()[index])
    }

    /** A recover animation: its holder, whether it waits for cleanup and whether it has ended. */
    class RecoverAnimation(
        @JvmField val mViewHolder: RecyclerView.ViewHolder,
        @JvmField val mIsPendingCleanup: Boolean,
        @JvmField val mEnded: Boolean
    ) {
        companion object {
            internal fun of(animation: Any): RecoverAnimation = RecoverAnimation(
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
