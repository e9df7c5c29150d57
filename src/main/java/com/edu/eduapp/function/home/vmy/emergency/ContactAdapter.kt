/*
 * Backs the emergency-contact list with EmergencyBean rows stored as EmptyViewConfig, in three
 * kinds: contact rows, one trailing add row and a lone empty-state row. setItems and showEmpty
 * build the list and mark the extra rows through dataType. createItemViewHolder picks a holder by
 * view type, and bindItem fills only contact rows. The add and empty rows open AddSetCActivity; a
 * contact row opens it with that contact, and its delete button confirms and then hands the bean
 * to listener.
 */
package com.edu.eduapp.function.home.vmy.emergency

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.view.model.EmptyViewConfig
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.EmptyNotContactBinding
import com.edu.eduapp.databinding.ItemCarAddBinding
import com.edu.eduapp.databinding.ItemUrgentContactLayoutBinding
import com.edu.eduapp.http.bean.EmergencyBean
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ContactAdapter(val context: Context, val fragmentManager: FragmentManager) : BaseAdapter<EmptyViewConfig?>(
    context
) {
    /**
     * These two numbers are what setItems and showEmpty store in dataType, and
     * createItemViewHolder compares viewType against them; any other view type gets a contact row,
     * so contact rows must never carry either value.
     */
    val emptyViewType = 1
    val addViewType = 2

    /**
     * Every item is cast to EmergencyBean, so any other EmptyViewConfig in items would throw. Add
     * and empty rows keep their inflated layout, and a null bean leaves the holder's old text in
     * place.
     */
    public override fun bindItem(holder: RecyclerView.ViewHolder, item: EmptyViewConfig?, position: Int) {
        val bean = item as EmergencyBean?

        if (holder is ContactHolder) {
            if (bean != null) {
                holder.binding.labelTextView.setText(bean.name)
                holder.binding.secondaryTextView.setText(bean.relationshipName)
                holder.binding.roundButton.setText(bean.tel)
            }
        }
    }

    /**
     * Replaces all rows and always appends one add row, so the list holds the input size plus one.
     * Two contacts give three rows with the add row last, and an empty input leaves only the add
     * row.
     */
    override fun setItems(items: List<EmptyViewConfig?>) {
        this.items.clear()
        this.items.addAll(items)
        // trailing item that opens the add screen
        val bean = EmergencyBean()
        bean.dataType = addViewType
        this.items.add(bean)

        notifyDataSetChanged()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType === emptyViewType) {
            // The empty layout's root must be a LinearLayout; it is passed twice to the binding,
            // once as the root and once as its last view.
            val view: View = inflater.inflate(R.layout.empty_not_contact, parent, false)

            val content = view.findViewById<QMUIRoundButton>(R.id.content)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                    R.id.content
                )))

            val emptyNotContactBinding: EmptyNotContactBinding = EmptyNotContactBinding(view as LinearLayout, content, view)

            return EmptyContactHolder(emptyNotContactBinding)
        } else if (viewType === addViewType) {
            val addActionBinding: ItemCarAddBinding = ItemCarAddBinding.inflate(inflater, parent, false)

            return AddContactHolder(addActionBinding)
        } else {
            // A missing delete, name, relationship or tel view throws NullPointerException naming
            // the missing resource.
            val view: View = inflater.inflate(R.layout.item_urgent_contact__layout, parent, false)

            val delete = view.findViewById<QMUIAlphaImageButton>(R.id.delete)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                    R.id.delete
                )))

            val name = view.findViewById<TextView>(R.id.name)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                    R.id.name
                )))

            val relationship: QMUIRoundButton = view.findViewById(R.id.relationship) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.relationship
                    )
                )
            )

            val tel = view.findViewById<TextView>(R.id.tel)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                    R.id.tel
                )))

            val itemUrgentContactLayoutBinding: ItemUrgentContactLayoutBinding = ItemUrgentContactLayoutBinding(view as LinearLayout, delete, name, relationship, tel)

            return ContactHolder(itemUrgentContactLayoutBinding)
        }
    }

    /**
     * Leaves exactly one row and no add row; the empty layout's own action button takes over
     * opening the add screen.
     */
    override fun showEmpty() {
        this.items.clear()
        val bean = EmergencyBean()
        bean.dataType = emptyViewType
        this.items.add(bean)

        notifyDataSetChanged()
    }

    /**
     * Sets the button's label and sends its clicks to onClick, which starts AddSetCActivity with
     * no extras, so that screen opens blank for a new contact.
     */
    inner class AddContactHolder(addActionBinding: ItemCarAddBinding) :
        RecyclerView.ViewHolder(addActionBinding.getRootLayout()) {

        init {
            addActionBinding.apply {
                this.addButton.setText("添加")
                this.addButton.setOnClickListener(this@AddContactHolder::onClick)
            }
        }

        fun onClick(v: View) {
            AppUtils.startActivityFromContext(context, AddSetCActivity::class.java)
        }
    }

    /**
     * The image button and the whole row share one onClick, which branches on the view id; the
     * delete branch is reached only if imageButton carries R.id.delete.
     */
    inner class ContactHolder(val binding: ItemUrgentContactLayoutBinding) : RecyclerView.ViewHolder(

        binding.getRoot()) {
        init {
            binding.imageButton.setOnClickListener(this::onClick)
            itemView.setOnClickListener(this::onClick)
        }

        fun onClick(v: View) {
            when (v.id) {
                R.id.delete -> AppUtils.showNoTitleDialogDefault(fragmentManager, context.getString(R.string.edu_is_delete_contact)
                ) {
                    // The position is read when the user confirms, not when delete was tapped, and
                    // a null listener makes a confirmed delete do nothing.
                    if (listener != null) {
                        listener!!.onDelete((items.get(getAdapterPosition()) as EmergencyBean))
                    }
                }
                else ->{
                    // Opens the edit screen with "type" 0 and the bean inside a Bundle that is
                    // itself stored under the "emergency" extra, so the receiver has to read the
                    // Bundle first and then the serializable bean.
                    val intent: Intent = Intent(context, AddSetCActivity::class.java)
                    intent.putExtra("type", 0)

                    val args: Bundle = Bundle()
                    args.putSerializable("emergency", items.get(getAdapterPosition()) as EmergencyBean)

                    intent.putExtra("emergency", args)

                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * The empty-state action button opens AddSetCActivity without extras, the same way the add row
     * does.
     */
    inner class EmptyContactHolder(emptyNotContactBinding: EmptyNotContactBinding) :
        RecyclerView.ViewHolder(emptyNotContactBinding.getRootLayout()) {

        init {
            emptyNotContactBinding.apply {
                this.actionButton.setOnClickListener(this@EmptyContactHolder::onClick)
            }
        }

        fun onClick(v: View) {
            AppUtils.startActivityFromContext(context, AddSetCActivity::class.java)
        }
    }

    /**
     * Set by ContactActivity in initView; until then, confirmed deletions are dropped.
     */
    var listener: OnContactDeleteListener? = null

    interface OnContactDeleteListener {
        fun onDelete(bean: EmergencyBean)
    }
}
