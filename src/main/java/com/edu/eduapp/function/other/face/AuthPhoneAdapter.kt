/*
 * Binds each AuthPhoneBean into a row of the comparison strip. A row shows the photo, or a
 * placeholder when there is no URL, plus the photo name. Below them it shows either a similarity
 * percentage or a fixed manual-confirmation label. The choice depends on the isArtificial flag
 * given at construction.
 */
package com.edu.eduapp.function.other.face

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.model.EmptyViewConfig
import app.util.AppUtils
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemDialogAuthLayoutBinding
import com.edu.eduapp.http.bean.AuthPhoneBean
import java.text.DecimalFormat

class AuthPhoneAdapter(val context: Context?, val isArtificial: Boolean) :
    BaseAdapter<AuthPhoneBean>(context) {
    override fun bindItem(holder: RecyclerView.ViewHolder, item: AuthPhoneBean, position: Int) {
        val data = item as AuthPhoneBean
        val h = (holder as Holder)
        // A null or empty URL shows the placeholder and skips loading. A present URL hides the
        // placeholder and loads the image with corner radius 8.
        if (TextUtils.isEmpty(data.photoUrl)) {
            h.bind.notPhoto.visibility = View.VISIBLE
        } else {
            h.bind.notPhoto.visibility = View.GONE
            AppUtils.loadRoundedPicture(h.bind.phone, data.photoUrl, 8)
        }
        h.bind.phoneName.text = data.photoName
        // The flag is fixed for the whole adapter, so every row shows the same kind of label.
        if (isArtificial) {
            h.bind.phoneNumber.text = "人工确认"
        } else {
            // The pattern keeps exactly two decimals: a similarity of 87.456 shows as "87.46%" and
            // 5 shows as "5.00%".
            val df = DecimalFormat("0.00")
            h.bind.phoneNumber.text = df.format(data.similarity)+"%"
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView adds it itself.
        return Holder(ItemDialogAuthLayoutBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    inner class Holder(val bind: ItemDialogAuthLayoutBinding) :
        RecyclerView.ViewHolder(bind.root)
}
