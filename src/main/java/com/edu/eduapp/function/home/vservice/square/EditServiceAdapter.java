/*
 * Lists every available service in an edit grid and marks each one as addable or removable by
 * comparing its id with the user's current services. The host fills services and myServices and
 * sets listener. Binding recomputes each ServiceInfoBean's add flag and status icon, and a tap
 * reads that flag to call either addService or removeService. A partial rebind with the "status"
 * payload refreshes only the flag and icon, so selection state can change without reloading images
 * and names.
 */
package com.edu.eduapp.function.home.vservice.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.MyServiceBean;
import com.edu.eduapp.http.bean.ServiceInfoBean;
import com.hjq.shape.view.ShapeTextView;

import app.util.AppUtils;
import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EditServiceAdapter extends RecyclerView.Adapter {

    /**
     * Rows shown, in display order; the adapter writes each bean's add flag while binding.
     */
    public List<ServiceInfoBean> services = new ArrayList<>();
    /**
     * The user's chosen services; entries of type 100 or 200 are skipped when matching, so their
     * getServiceInfoVO is never read.
     */
    public List<MyServiceBean> myServices = new ArrayList<>();
    public Context context;
    public ActionListener listener;
    public interface ActionListener{
        void addService(ServiceInfoBean bean);
        void removeService(ServiceInfoBean bean);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Kept for icon loading in onBindViewHolder, which RecyclerView only calls after at least
        // one holder has been created.
        this.context = parent.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_all_service_list_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceInfoBean value = services.get(position);
        // The flag is reset on every bind because beans stay in the list across rebinds. It ends
        // false only if a non-skipped entry has the same id: an item with id "a" plus a chosen
        // entry whose service id is "a" shows the delete icon, and a tap then calls removeService.
        value.setAdd(true);
        viewHolder.statusIcon.setImageResource(R.drawable.edu_service_add);
        for (MyServiceBean myValue: myServices){
            if(myValue.getType() == 100 || myValue.getType() == 200){
                continue;
            }
            if(myValue.getServiceInfoVO().getId().equals(value.getId())){
                viewHolder.statusIcon.setImageResource(R.drawable.edu_service_delete);
                value.setAdd(false);
            }
        }
        AppUtils.loadServiceIcon(viewHolder.icon, context, value.getServiceIcon());
        viewHolder.name.setText(value.getServiceName());
        // The label badge is never shown in this list.
        viewHolder.statusText.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // With no payload, the base implementation falls through to the full two-argument bind.
        // Only the first payload is checked, and any value other than "status" leaves the row
        // untouched.
        if(payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads);
        } else if("status".equals((String) payloads.get(0))) {
            ServiceInfoBean sBean = services.get(position);
            sBean.setAdd(true);
            viewHolder.statusIcon.setImageResource(R.drawable.edu_service_add);
            for (MyServiceBean mValue: myServices){
                if(mValue.getType() == 100 || mValue.getType() == 200){
                    continue;
                }
                if(mValue.getServiceInfoVO().getId().equals(sBean.getId())){
                    viewHolder.statusIcon.setImageResource(R.drawable.edu_service_delete);
                    sBean.setAdd(false);
                }
            }
        }

    }



    /**
     * 所有服务
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView name;
        public ImageView statusIcon;
        public ShapeTextView statusText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.servcieIcon);
            this.name = itemView.findViewById(R.id.servcieName);
            this.statusIcon = itemView.findViewById(R.id.editStatus);
            this.statusText = itemView.findViewById(R.id.status);

            // A stale position of -1 makes services.get throw, as does an unset listener; both are
            // caught and shown as a data-error toast.
            itemView.setOnClickListener(v -> {
                try {
                    ServiceInfoBean serviceInfoBean = services.get(getAdapterPosition());
                    if(serviceInfoBean.isAdd()){
                        listener.addService(serviceInfoBean);
                    } else {
                        listener.removeService(serviceInfoBean);
                    }
                } catch (Exception e) {
                    CommonUtils.showToast(R.string.data_exception);
                    e.getMessage();
                }
            });
        }
    }



}
