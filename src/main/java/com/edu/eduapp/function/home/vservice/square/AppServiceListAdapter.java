/*
 * Renders the "my services" grid. Each MyServiceBean's type picks the cell: 0 is a service with
 * icon, name and optional status label, 100 a tip stating the pageSize limit, and any other value
 * a no-data view. The public services list is filled from outside; AppHallAdapter replaces its
 * contents and refreshes it each time its first row binds. Tapping a service cell opens it through
 * ServiceCardHandler, and a long press shows it in ServiceDialog instead.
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
import com.edu.eduapp.adapter.HolderServiceTip;
import com.edu.eduapp.function.home.vservice.main.holder.ServiceDialog;
import com.edu.eduapp.http.bean.MyServiceBean;
import com.edu.eduapp.http.bean.ServiceInfoBean;
import com.edu.eduapp.http.bean.ShelfLabelBean;
import com.hjq.shape.view.ShapeTextView;

import app.util.AppUtils;
import app.util3.CommonUtils;
import app.chat.menu.ServiceCardHandler;

import java.util.ArrayList;
import java.util.List;

public class AppServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the parent's context in onCreateViewHolder, so binds and clicks use the context
     * of the view hierarchy.
     */
    public Context context;


    //我的服务列表（MyServiceBean类），被初始化为一个空的ArrayList对象。
    // 每一项是服务、提示项或无服务项。
    public List<MyServiceBean> services = new ArrayList<>();

    public LayoutInflater inflater;

    public FragmentManager fragmentManager;





    public AppServiceListAdapter(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }




    @Override
    public int getItemCount() {
        return services.size();
    }
    //getItemViewType方法用来区分不同类型的列表项，以便适配不同的布局。
    //该方法的返回值是当前位置上列表项的类型。在代码中，services.get(position).getType()用于获取当前位置上对象的类型值，作为列表项类型返回。
    @Override
    public int getItemViewType(int position) {

        return services.get(position).getType();
    }

/**
这段代码是一个RecyclerView的onBindViewHolder方法的实现，它的作用是将数据绑定到ViewHolder中的控件上。
 */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // pageSize is boxed as the format argument, so the tip always states the current limit.
        if (holder instanceof HolderServiceTip) {
            ((HolderServiceTip) holder).maxNumView.setText(context.getString(R.string.edu_my_service_max_tips_edit,
                    Integer.valueOf(AppHallActivity.pageSize)));
        } else if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;

            // A type-0 bean must carry a non-null getServiceInfoVO, or binding throws.
            AppUtils.loadServiceIcon(viewHolder.icon, context, services.get(position).getServiceInfoVO().getServiceIcon());
            viewHolder.name.setText(services.get(position).getServiceInfoVO().getServiceName());
            // Holders are recycled, so visibility is set in both branches. Otherwise a reused cell
            // could keep a previous service's label. Only a hasLabel value of 1 shows the label.
            if (services.get(position).getServiceInfoVO().getHasLabel() == 1) {
                viewHolder.statusLabel.setVisibility(View.VISIBLE);
                //就是纯文本
                ShelfLabelBean shelfLabel = services.get(position).getServiceInfoVO().getShelfLabel();
                viewHolder.statusLabel.setText(shelfLabel.getName());
                //背景色
                String backgroundColor = shelfLabel.getBackgroundColor();
                // Seven characters means the "#RRGGBB" form. The "#" is stripped and CC alpha is
                // prepended, so "#1E90FF" becomes "#CC1E90FF", about 80% opaque. Any other length
                // uses the fixed colour below.
                if (backgroundColor.length() == 7) {
                    //加上CC的透明度
                    backgroundColor = "#CC" + backgroundColor.replace("#", "");
                    // 设置背景颜色
                    AppUtils.setShapeColor(viewHolder.statusLabel, backgroundColor);
                } else {
                    AppUtils.setShapeColor(viewHolder.statusLabel, "#AAFF1B1B");
                }
            } else {
                viewHolder.statusLabel.setVisibility(View.GONE);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the constructor's context. The inflater still comes from the constructor's
        // context.
        context = parent.getContext();

        if (viewType == 0) {
            return new ViewHolder(inflater.inflate(R.layout.item_used_service, parent, false));
        } else if (viewType == 100) {
            //更多提示
            return new HolderServiceTip(inflater.inflate(R.layout.item_used_service_ps, parent, false));
        }
        // The no-data layout covers type 200 and any other unmatched type.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_my_service_no_data, parent, false)) {
        };
    }


    /**
     * RecyclerView的适配器中的ViewHolder，
     * 其中view参数为已经填充好的View对象。在这个构造函数中，先从View对象中获取到图标、名称、状态标签三个组件，
     * 用于存储每个Item的UI组件信息，以便之后在onBindViewHolder()
     * 方法中对其赋值和操作。同时设置了Item的点击事件以及长按事件。
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView name;

        public ShapeTextView statusLabel;


        public ViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.servcieIcon);
            name = view.findViewById(R.id.servcieName);

           statusLabel = view.findViewById(R.id.status);


            view.setOnClickListener(v -> {
                // The catch covers any failure, including services.get(-1) when the position is
                // NO_POSITION, and shows a data-error toast instead of crashing.
                try {
                    //services 中获取当前 ViewHolder 中条目对应的位置
                    ServiceInfoBean serviceInfoVO = services.get(getAdapterPosition()).getServiceInfoVO();
                    new ServiceCardHandler(context, fragmentManager).handleServiceClick(serviceInfoVO);
                } catch (Exception e) {
                    CommonUtils.showToast(R.string.data_exception);
                }
            });
            view.setOnLongClickListener(v -> {
                // A pending layout gives position -1, so the press is consumed without a dialog.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return true;
                }
                ServiceInfoBean serviceInfoVO = services.get(position).getServiceInfoVO();
                ServiceDialog.Companion.showService(fragmentManager, serviceInfoVO, false);
                // Returning true consumes the long press, so no click is delivered when the
                // finger lifts.
                return true;
            });


        }
    }
}
