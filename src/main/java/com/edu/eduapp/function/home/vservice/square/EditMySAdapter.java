/*
 * Lists the user's services in edit mode, where tapping a service cell removes it. It uses the
 * same type scheme as the normal grid: 0 is a service cell with a delete icon and no label, 100
 * the limit tip, and any other value the no-data view. After each removal, the list either gains a
 * type-200 no-service row once empty, has its tip repositioned by moveTipItem while still long, or
 * loses its tip otherwise. Removals and the adjusted list are reported through itemRemoveCallback,
 * which must be set before cells are tapped.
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
import com.edu.eduapp.adapter.HolderServiceTip;
import com.edu.eduapp.http.bean.MyServiceBean;
import com.hjq.shape.view.ShapeTextView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class EditMySAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the parent's context in onCreateViewHolder.
     */
    public Context context;


    //我的服务列表（MyServiceBean类），被初始化为一个空的ArrayList对象。
    // 每一项是服务、提示项或无服务项。
    public List<MyServiceBean> services = new ArrayList<>();

    public LayoutInflater inflater;

    /**
     * 将删除的我的服务位置和调整后的列表传递出去
     */
    public ItemRemoveCallback itemRemoveCallback;


    public EditMySAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public interface ItemRemoveCallback {
        //被删除服务的位置
        void onItemRemoved(int position);

        //调整后的我的服务列表
        void onServicesChanged(List<MyServiceBean> services);
    }



    /**
     * 我的服务数量超过pageSize时，保证“更多”提示项位于第pageSize个位置，并把调整后的列表同步给回调
     */
    public final void moveTipItem() {
        //列表数量不超过pageSize时不需要调整
        if (services.size() < AppHallActivity.pageSize + 1) {
            // Below pageSize + 1 items there is no index pageSize to hold the tip.
            return;
        }
        //提示项已经在正确的位置
        if (services.get(AppHallActivity.pageSize).getType() == 100) {
            return;
        }
        int index = 0;
        //找到提示项的位置
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).getType() == 100) {
                index = i;
                break;
            }
        }
        // For example, with pageSize 9: 12 items have the tip at index 9. Removing the item at 3
        // leaves 11 items with the tip at 8. The tip is then removed and a new one inserted at 9,
        // giving 9 services, the tip, and 1 service.
        services.remove(index);
        //把提示项移动到指定位置
        MyServiceBean myServiceBean = new MyServiceBean();
        myServiceBean.setType(100);
        services.add(AppHallActivity.pageSize, myServiceBean);

        // Two positions changed, so the whole list is refreshed.
        notifyDataSetChanged();
        //同步调整后的列表
        itemRemoveCallback.onServicesChanged(services);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }
    //getItemViewType方法用来区分不同类型的列表项，
    // 以便适配不同的布局。getItemViewType方法返回不同的type值，然后根据这些值来选择不同的ViewHolder，
    // 从而实现不同类型的列表项可以展示不同的布局内容
    @Override
    public int getItemViewType(int position) {

        // Types 0 and 100 get dedicated holders, and every other value gets the no-data view.
        return services.get(position).getType();
    }

/**
 这段代码是一个RecyclerView的onBindViewHolder方法的实现，
 它的作用是将数据绑定到ViewHolder中的控件上。
 */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HolderServiceTip) {
            ((HolderServiceTip) holder).maxNumView.setText(context.getString(R.string.edu_my_service_max_tips_edit,
                    Integer.valueOf(AppHallActivity.pageSize)));
        } else if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            // Every service cell shows the delete icon, since tapping it removes the service.
            viewHolder.editStatusIcon.setImageResource(R.drawable.edu_service_delete);
            AppUtils.loadServiceIcon(viewHolder.icon, context, services.get(position).getServiceInfoVO().getServiceIcon());
            viewHolder.name.setText(services.get(position).getServiceInfoVO().getServiceName());
            //编辑状态下不显示标签
            viewHolder.statusLabel.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        if (viewType == 0) {
            return new ViewHolder(inflater.inflate(R.layout.item_all_service_list_edit, parent, false));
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
     * 其中view参数为已经填充好的View对象。在这个构造函数中，先从View对象中获取到图标、名称、编辑状态图标、状态标签四个组件，
     * 用于存储每个Item的UI组件信息，以便之后在onBindViewHolder()
     * 方法中对其赋值和操作。同时设置了Item的点击事件，点击即删除该服务。
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView name;

        public ShapeTextView statusLabel;

        public ImageView editStatusIcon;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.servcieIcon);
            name = view.findViewById(R.id.servcieName);
            editStatusIcon = view.findViewById(R.id.editStatus);
            statusLabel = view.findViewById(R.id.status);


            view.setOnClickListener(v -> {
                try {
                    // notifyItemRemoved comes last, so all three calls read the same adapter
                    // position. A position of NO_POSITION makes remove throw, and the catch ends
                    // the tap.
                    services.remove(getAdapterPosition());
                    itemRemoveCallback.onItemRemoved(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                    // Once the last item is gone, a no-service row is inserted at 0 so the grid is
                    // not blank.
                    if (services.size() == 0) {
                        //无服务
                        MyServiceBean emptyBean = new MyServiceBean();
                        emptyBean.setType(200);
                        services.add(emptyBean);
                        notifyItemInserted(0);
                    } else if (services.size() > AppHallActivity.pageSize + 1) {
                        moveTipItem();
                    } else {
                        for (int i = 0; i < services.size(); i++) {
                            if (services.get(i).getType() == 100) {
                              // 这行代码的作用就是将提示项从数据列表中移除
                                services.remove(i);
                                //然后通知itemRemoveCallback该项已被移除
                                itemRemoveCallback.onItemRemoved(i);
                                //最后通过notifyItemRemoved(i)方法，通知列表中某个位置上的数据已经被移除，需要刷新列表。
                                notifyItemRemoved(i);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            });
        }


    }
}
