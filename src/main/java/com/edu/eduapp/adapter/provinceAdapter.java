/*
 * Lists provinces as check boxes and shows the one whose name equals the selected name in a blue
 * HTML font. Every holder is built through createHolder. A box's click reports the province at the
 * holder's current position to the listener, which is read at click time and so may be set after
 * construction.
 */
package com.edu.eduapp.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bean.ProvinceInfo;
import com.edu.eduapp.R;

import java.util.List;

public class provinceAdapter extends RecyclerView.Adapter {
    public List<ProvinceInfo> provinces;
    public String selectedProvinceName;

    public provinceAdapter(List<ProvinceInfo> provinces , String selectedProvinceName) {
        this.provinces = provinces;
        this.selectedProvinceName = selectedProvinceName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds holders through createHolder.
        var holderData = (Holder)holder;
        // selectedProvinceName must be non-null because equals is called on it; with a selected
        // name of "Hunan", only the row named "Hunan" turns blue.
        if(selectedProvinceName.equals(provinces.get(position).getProvinceName())){
            String html = new StringBuilder("<font color=#008BFF>").append(provinces.get(position).getProvinceName()).append("</font>").toString();
            holderData.checkBox.setText(Html.fromHtml(html));
        }else{
            // The plain branch is needed so a recycled row that was highlighted before is reset to
            // normal text.
            holderData.checkBox.setText(provinces.get(position).getProvinceName());
        }

    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent){
        var layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province_popouwindos,parent,false);
        var holder = new Holder(layout);
        return holder;
    }

    public ProvinceSelectListener listener;
    /**
     * Inner rather than static, so the click handler can reach the adapter's provinces and
     * listener.
     */
    public class Holder extends RecyclerView.ViewHolder{
        public CheckBox checkBox;
        public Holder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.labelName);
            // getAdapterPosition is read at click time, so the reported province follows the row
            // even after items move.
            checkBox.setOnClickListener(v -> listener.onSelect(provinces.get(getAdapterPosition())));
        }

    }

    public interface ProvinceSelectListener{
        void onSelect(ProvinceInfo info);
    }
}
