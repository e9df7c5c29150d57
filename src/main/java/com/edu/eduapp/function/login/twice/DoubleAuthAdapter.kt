/*
 * Displays each LoginTypeEntry as a row with its icon and name and passes taps to
 * onItemClickListener. Each ViewHolder attaches one debounced click listener when it is created,
 * and the tapped item is looked up from the holder's current adapter position at click time.
 */
package com.edu.eduapp.function.login.twice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemAccountSafeLoginBinding

import app.chat.widget.DebouncedClickListener
import app.login.twice.callback.LoginTypeEntry

internal class DoubleAuthAdapter(context: Context) : BaseAdapter<LoginTypeEntry>(context) {
    /**
     * Kept so that rows are inflated with the context given to the adapter.
     */
    private val context: Context

    /**
     * While this is null, taps are ignored.
     */
    var onItemClickListener: ((LoginTypeEntry) -> Unit)? = null

    init {
        this.context = context
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemAccountSafeLoginBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, bean: LoginTypeEntry?, poi: Int) {
        // A null bean leaves the row unbound, so a recycled view keeps what it showed before.
        bean?.let {
            if (holder is ViewHolder) {
                holder.binding.icon.setImageResource(it.icon)
                holder.binding.loginWayName.text = it.name
            }
        }
    }

    internal inner class ViewHolder(val binding: ItemAccountSafeLoginBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            binding.getRoot().setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    onItemClickListener?.let {
                        // Checking for NO_POSITION and against items.size keeps a tap that lands
                        // during an update or removal from indexing outside the list.
                        val pos = getAdapterPosition()
                        if (pos != RecyclerView.NO_POSITION && pos < items.size) {
                            it.invoke(
                                items[pos]
                            )
                        }
                    }
                }
            })
        }
    }
}
