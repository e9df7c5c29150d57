/*
 * Shows search results as a single-column list in which each entry's type value picks the row:
 * -3000 is the no-result view, -2000 the voice-search prompt, -1001 a loading row, and any other
 * value a service row. The services list and searchKey are public and set from outside, while
 * showSingleItemType replaces the whole list with one placeholder row. A service row shows its
 * icon, and its name with every occurrence of searchKey coloured. A tap on it passes that row's
 * ServiceInfoBean to a new ServiceCardHandler built from the stored context and fragment manager.
 * A voice row forwards touches on the whole row to a VoiceTouchListener.
 */
package com.edu.eduapp.function.home.vservice.search;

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
import com.edu.eduapp.adapter.EmptyHolderModel;
import com.edu.eduapp.base.custom.LoadingHolder;
import com.edu.eduapp.http.bean.ServiceInfoBean;

import app.util.AppUtils;
import app.chat.menu.ServiceCardHandler;
import app.core.main.utils.voice.VoiceTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索时列展示服务
 */
public class SearchServiceAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {




    /**
     * Used for icon loading, theme attribute lookup, and building each VoiceTouchListener and
     * ServiceCardHandler.
     */
    public Context context;


    //搜索结果的服务列表（ServiceInfoBean类），被初始化为一个空的ArrayList对象。
    // ServiceInfoBean包含了服务的类型、名称、图标等信息。
    public List<ServiceInfoBean> services = new ArrayList<>();

    /**
     * Created once from the constructor's context and reused for every row layout.
     */
    public LayoutInflater inflater;

    public FragmentManager fragmentManager;

    //搜索关键字，在服务名中高亮显示
    public String searchKey;



    public SearchServiceAdapter(Context context, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears all results and adds one bean whose only set field is its type, so exactly one row is
     * shown. For example, -3000 gives the no-result view. Only the types -3000, -2000 and -1001
     * get holders that read no other bean field.
     */
    public void showSingleItemType(int viewType) {
        services.clear();
        ServiceInfoBean serviceInfoBean = new ServiceInfoBean();
        serviceInfoBean.setType(viewType);
        services.add(serviceInfoBean);
        // A full refresh is needed because the previous results may have any length.
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return services.size();
    }
    //getItemViewType方法用来区分不同类型的列表项，以便适配不同的布局。
    //该方法的返回值是当前位置上列表项的类型。在代码中，services.get(position).getType()用于获取当前位置上对象的类型值，作为列表项类型返回。
    @Override
    public int getItemViewType(int position) {
        // The bean's type is used directly as the view type, so it must match the values tested in
        // onCreateViewHolder.
        return services.get(position).getType();
    }

/**
这段代码是一个RecyclerView的onBindViewHolder方法的实现，它的作用是将数据绑定到ViewHolder中的控件上。
在这个方法中，通过holder参数可以获取当前ViewHolder实例，通过position参数可以获取当前列表项的位置。
根据不同的ViewHolder类型，执行不同的绑定操作。

具体来说，如果holder是ServiceViewHolder类型，就将services中对应位置上的ServiceInfoBean对象取出，
并将其绑定到ServiceViewHolder实例中的控件上。绑定的内容包括服务图标、服务名称和列表项背景。

如果holder是EmptyHolderModel类型，说明当前列表为空，就显示一个空状态的UI，并设置空状态的提示文字和图标。
 */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Loading and voice holders match neither branch and get nothing bound.
        if (holder instanceof ServiceViewHolder) {
            ServiceInfoBean serviceInfoBean = services.get(position);
            ServiceViewHolder serviceViewHolder = ((ServiceViewHolder) holder);
            //加载服务图标
            AppUtils.loadServiceIcon(serviceViewHolder.icon, context, serviceInfoBean.getServiceIcon());
            //把服务名中的搜索关键字用html高亮显示
            serviceViewHolder.name.setText(AppUtils.fromHtml(serviceInfoBean.getServiceName().
                    replace(searchKey, "<font color=#008BFF>" + searchKey + "</font>")));
            // The list size is passed along with the position so the helper can pick the
            // background from where the row sits.
            AppUtils.setListItemBackground(serviceViewHolder.itemView, services.size(), position);
        } else if (holder instanceof EmptyHolderModel) {
            EmptyHolderModel emptyHolderModel = (EmptyHolderModel) holder;
            emptyHolderModel.tipView.setText(R.string.no_search_service_result);
            // Resolves the theme attribute to a drawable id, so the empty image follows the
            // current theme.
            int imageResource = AppUtils.getAttrResId(context, R.attr.edu_theme_empty_05);
            emptyHolderModel.imageView.setImageResource(imageResource);
        }
    }

    /**
     * 该代码的作用是为RecyclerView的Item控件添加触摸事件监听器，
     * 当用户在Item控件上进行触摸操作时，就会触发相应的语音识别功能。
     * 其中，YuYinView是用来显示语音识别效果的自定义控件，
     * VoiceTouchListener是处理触摸的语音识别监听器。
     *
     * voiceView是自定义组件的view,可以显示语音识别过程中的状态
     * context：是当前的上下文环境，用于传递给语音识别监听器
     */
    public class VoiceViewHolder extends RecyclerView.ViewHolder {

        public YuYinView voiceView;

        public VoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            voiceView = itemView.findViewById(R.id.yuYinView);
            // Each voice row gets its own listener, and that listener receives the row's voiceView
            // before it is registered on the row.
            VoiceTouchListener touchListener = new VoiceTouchListener(context);
            touchListener.voiceView = voiceView;
            itemView.setOnTouchListener(touchListener);
        }
    }

    /**
     * 为服务列表的每个item创建一个对应的ViewHolder实例，
     * 并在创建ServiceViewHolder时设置其包含的视图的点击事件。
     * lambda表达式的简写，它相当于是一个实现了onClick方法的点击事件监听器的匿名内部类对象。
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView name;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.servcieIcon);
            name = itemView.findViewById(R.id.servcieName);

            //处理点击服务列表项的操作
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while the holder is detached or its
                // position is pending. Such a tap is ignored, so services is never read at index
                // -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ServiceInfoBean serviceInfo = services.get(position);
                // A new handler is built for each tap, so it always uses the adapter's current
                // context and fragment manager.
                new ServiceCardHandler(context, fragmentManager).handleServiceClick(serviceInfo);
            });
        }
    }


    /**
     * 根据视图类型创建对应的ViewHolder：无搜索结果、语音输入、加载中，其余为服务项。
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


            if (viewType == -3000) {
                //无搜索结果
                return new EmptyHolderModel(inflater.inflate(R.layout.empty_no_data_layout_model, parent, false));
            } else if (viewType == -2000) {
                //语音输入
                return new  VoiceViewHolder(inflater.inflate(R.layout.empty_voice_search_layout, parent, false));
            } else if (viewType == -1001) {
                //加载中
                View loadingView = inflater.inflate(R.layout.adapter_loading_layout_edu, parent, false);
                return new LoadingHolder(loadingView);
        }
        // Every type not matched above, including 0, gets a service row.
        return new  ServiceViewHolder(inflater.inflate(R.layout.item_search_service_layout, parent, false));
    }
}
