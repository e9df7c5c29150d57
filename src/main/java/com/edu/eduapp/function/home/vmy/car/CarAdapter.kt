/*
 * Shows the user's license plates in a RecyclerView and routes add and delete taps. Items are
 * CarPlate objects held in BaseAdapter's data list. Besides real plates, placeholder CarPlates
 * with dataType 1 or 2 stand for the empty state and for a trailing add button, and
 * createItemViewHolder picks a holder from the view type. Deletion is only confirmed here and then
 * handed to onItemClickListener with the plate and its position; either placeholder opens
 * AddCarActivity.
 */
package com.edu.eduapp.function.home.vmy.car

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.EmptyNotCarBinding
import com.edu.eduapp.databinding.ItemCarAddBinding
import com.edu.eduapp.databinding.ItemCarLicensePlateBinding

import app.util.AppUtils
import app.view.model.EmptyViewConfig
import app.bean.CarPlate

class CarAdapter(
    val manager: FragmentManager,
    val context: Context
) :
    BaseAdapter<EmptyViewConfig>(context) {
    /**
     * Set by the owner to perform the deletion; while it is null, confirming a delete does
     * nothing.
     */
    var onItemClickListener: OnCarItemClickListener? = null
    /**
     * These are view type constants; any other view type gets a plate holder.
     */
    val emptyViewType = 1
    val addViewType = 2
    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        if (viewType == emptyViewType) {
            return EmptyCarHolder(EmptyNotCarBinding.inflate(inflater, parent, false))
        } else if (viewType == addViewType) {
            return AddCarHolder(ItemCarAddBinding.inflate(inflater, parent, false))
        } else {
            return CarHolder(ItemCarLicensePlateBinding.inflate(inflater, parent, false))
        }
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        item: EmptyViewConfig?,
        position: Int
    ) {
        // Items are cast to CarPlate. Only CarHolder is filled in, and the placeholder holders are
        // left unbound.
        val carPlate = item as CarPlate?
        if (holder is CarHolder) {
            carPlate?.run {
                // isEnergy 1 selects edu_car_new; any other value selects edu_car.
                if (isEnergy == 1) {
                    holder.bind.carType.setImageResource(R.drawable.edu_car_new)
                } else {
                    holder.bind.carType.setImageResource(R.drawable.edu_car)
                }
                // The dot goes after the first two characters of province plus number, so "A" +
                // "B12345" becomes "AB·12345". Combined text shorter than two characters makes
                // insert throw.
                holder.bind.carName.text = StringBuilder(this.carProvince + this.plateNum).insert(2, "·").toString()
            }
        }
    }

    override fun showEmpty() {
        // The empty state replaces all items with a single placeholder, so no add item appears
        // alongside it.
        data.clear()
        data.add(CarPlate().apply {
            dataType = emptyViewType
        })
        notifyDataSetChanged()
    }

    /**
     * The add placeholder is always appended, so even an empty list shows one add item rather than
     * the empty view.
     */
    override fun setItems(list: List<EmptyViewConfig?>) {
        data.clear()
        data.addAll(list)
        data.add(CarPlate().apply {
            dataType = addViewType
        })
        notifyDataSetChanged()
    }

    inner class CarHolder(val bind: ItemCarLicensePlateBinding) :
        RecyclerView.ViewHolder(bind.root) {

        init {
            bind.deleteCar.setOnClickListener(this::onClick)
        }

        /**
         * adapterPosition is read when the user confirms, not when the delete icon is tapped, so
         * it reflects any list change made in between.
         */
        fun onClick(view: View) {
            AppUtils.showNoTitleDialogDefault(
                manager,
                context.getString(R.string.edu_is_delete_car),
                onConfirm = {
                    onItemClickListener?.apply {
                        this.onCarItemClick(
                            data[adapterPosition] as CarPlate,
                            adapterPosition
                        )
                    }
                }
            )
        }
    }

    inner class EmptyCarHolder(binding: EmptyNotCarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.addCar.setOnClickListener(this::onClick)
        }

        /**
         * Both placeholder holders open the same add screen.
         */
        fun onClick(view: View) {
            AppUtils.startActivityFromContext(context, AddCarActivity::class.java)
        }
    }

    inner class AddCarHolder(binding: ItemCarAddBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.addButton.setOnClickListener(this::onClick)
        }

        fun onClick(view: View) {
            AppUtils.startActivityFromContext(context, AddCarActivity::class.java)
        }
    }

    /**
     * Receives the plate chosen for deletion and its adapter position, after the user confirms.
     */
    interface OnCarItemClickListener {
        fun onCarItemClick(plate: CarPlate, index: Int)
    }

    @Keep
    companion object
}
