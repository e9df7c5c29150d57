/*
 * A LinearLayoutManager fixed to horizontal orientation, laid out in normal order.
 */
package com.edu.eduapp.base

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HorizontalManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
