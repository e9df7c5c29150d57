/*
 * Shows a grid of services with an icon, a name and an optional colored label, and routes taps and
 * long presses on a row. A tap hands the bean to a new ServiceCardHandler built from the adapter's
 * context and the FragmentManager given at construction. A long press opens ServiceDialog for the
 * same bean.
 */
package com.edu.eduapp.function.home.vservice.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.vservice.main.holder.ServiceDialog;
import com.edu.eduapp.http.bean.ServiceInfoBean;
import com.edu.eduapp.http.bean.ShelfLabelBean;
import com.hjq.shape.view.ShapeTextView;

import app.util.AppUtils;
import app.util.bundle.Helpers;
import app.util3.CommonUtils;
import app.chat.menu.ServiceCardHandler;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter {

    /**
     * Backing rows, filled directly by the host; getItemCount reads its size.
     */
    public List<ServiceInfoBean> services = new ArrayList<>();
    public Context context;
    public FragmentManager fragmentManager;
    public ServiceListAdapter(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Stored so binding and the click handler can load icons and build ServiceCardHandler; it
        // comes from the parent of the first created row.
        this.context = parent.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_used_service, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        AppUtils.loadServiceIcon(viewHolder.icon, context, services.get(position).getServiceIcon());
        viewHolder.name.setText(services.get(position).getServiceName());
        // A hasLabel of 1 requires getShelfLabel and its background color to be non-null. Any
        // other value hides the badge, which also clears a badge left on a recycled view.
        if(services.get(position).getHasLabel() == 1){
            viewHolder.statusText.setVisibility(View.VISIBLE);
            ShelfLabelBean data = services.get(position).getShelfLabel();
            viewHolder.statusText.setText(data.getName());
            String bgColor = data.getBackgroundColor();
            // A seven-character value such as "#3A7BD5" gets the alpha prefix CC, giving
            // "#CC3A7BD5". Other lengths, such as an eight-character color that already has alpha,
            // fall back to the fixed "#AAFF1B1B".
            if(bgColor.length() == 7){
                bgColor = Helpers.newStringBuilderOf("#CC").append(bgColor.replace("#", "")).toString();
                AppUtils.setShapeColor(viewHolder.statusText, bgColor);
            } else {
                AppUtils.setShapeColor(viewHolder.statusText, "#AAFF1B1B");
            }
        }else{
            viewHolder.statusText.setVisibility(View.GONE);
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView name;
        public ShapeTextView statusText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.servcieIcon);
            this.name = itemView.findViewById(R.id.servcieName);
            this.statusText = itemView.findViewById(R.id.status);

            // Any failure, including a stale position of -1 or an error inside handleServiceClick,
            // is caught and shown as a data-error toast.
            itemView.setOnClickListener(v -> {
                try {
                    ServiceInfoBean serviceInfoBean = services.get(getAdapterPosition());
                    ServiceCardHandler handler = new ServiceCardHandler(context, fragmentManager);
                    handler.handleServiceClick(serviceInfoBean);
                } catch (Exception e) {
                    CommonUtils.showToast(R.string.data_exception);
                }
            });
            itemView.setOnLongClickListener(v -> {
                // A pending layout gives position -1, so the press is consumed without a dialog.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return true;
                }
                ServiceInfoBean serviceInfoBean = services.get(position);
                ServiceDialog.Companion.showService(fragmentManager, serviceInfoBean, false);
                // Returning true consumes the press, so the tap handler does not run
                // when the finger lifts.
                return true;
            });
        }
    }

}
