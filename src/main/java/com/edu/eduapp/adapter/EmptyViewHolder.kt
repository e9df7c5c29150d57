/*
 * Bare RecyclerView holder that binds nothing and only wraps its view.
 */
package com.edu.eduapp.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView)
