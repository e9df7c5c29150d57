/*
 * Holds a tip row, binding only the root layout with no data or listeners.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.databinding.ItemMainServiceTipBinding

class TipHolder(bind: ItemMainServiceTipBinding) : RecyclerView.ViewHolder(bind.rootLayout)
