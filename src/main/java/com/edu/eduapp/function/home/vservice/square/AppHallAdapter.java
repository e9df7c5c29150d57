/*
 * Builds the all-services page as an outer list whose position 0 is always the "my services"
 * section and whose later positions are service categories, each with its own nested five-column
 * grid. allServices drives the outer item count. Its index 0 is a blank bean that is never read,
 * because getItemViewType forces type 0 at that position. myServices is a separate list that is
 * copied into the nested AppServiceListAdapter whenever row 0 binds. setMyServices and
 * updateMyServices rebuild that list and then rebind row 0, while updateMyServicesSilently only
 * rebuilds it. Type 0 is the my-services section, type 1 a category grid, and any other type a
 * no-data row.
 */
package com.edu.eduapp.function.home.vservice.square;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.AllServiceBean;
import com.edu.eduapp.http.bean.MyServiceBean;

import app.util.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有可用服务页面的recyclerview adapter
 */
public class AppHallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the nested layout managers and adapters and for the login check.
     */
    public final Context context;


    /**
     * Index 0 always holds a blank bean that reserves the my-services row. The constructor adds
     * it, and setAllServices adds it again after every clear.
     */
    public final List<AllServiceBean> allServices = new ArrayList<>();


    /**
     * Not counted by getItemCount. It is shown only through the nested grid of row 0 and is also
     * read by that grid's span lookup.
     */
    public final List<MyServiceBean> myServices = new ArrayList<>();

    public final FragmentManager fragmentManager;

    public final LayoutInflater inflater;

    public AppHallAdapter(Context context, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        //在构造函数中，应用程序创建一个空的AllServiceBean对象，并将其添加到allServices的第一个位置(0)上
        allServices.add(0, new AllServiceBean());
        //这行代码将一个LayoutInflater对象保存到成员变量inflater中，
        // 这个对象可以用于在该适配器中创建新的视图（View）。使用LayoutInflater对象的from（）静态方法来获得一个实例。
        inflater = LayoutInflater.from(context);
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setAllServices(List<AllServiceBean> list) {
        // On null or empty input the list becomes exactly two items: the section placeholder and
        // one type 200 row. The whole list is notified.
        if (list == null || list.size() == 0) {
            allServices.clear();
            allServices.add(0, new AllServiceBean());
            AllServiceBean allServiceBean = new AllServiceBean();
            //无服务
            allServiceBean.setViewType(200);
            allServices.add(allServiceBean);
            notifyDataSetChanged();
        } else {
            // With a non-empty list, the rows are the blank placeholder followed by the given
            // categories in order, so 3 categories give 4 rows.
            allServices.clear();
            allServices.add(0, new AllServiceBean());
            allServices.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Rebuilds myServices. Null gives a single type-200 no-service row. With at least pageSize
     * entries and a user who is not logged out, a type-100 tip is inserted at index pageSize of
     * the caller's own list before copying. For example, if pageSize were 9, then 12 services
     * become 13 items with the tip after the first 9. A non-null empty list leaves myServices
     * empty, with no no-service row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setMyServices(List<MyServiceBean> services) {
        myServices.clear();
        if (services == null) {
            MyServiceBean myServiceBean = new MyServiceBean();
            //无服务
            myServiceBean.setType(200);
            myServices.add(myServiceBean);
            // Rebinding row 0 is what copies myServices into the nested adapter. Without it the
            // grid would keep showing the old items.
            notifyItemChanged(0);
        } else {
            if (services.size() >= AppHallActivity.pageSize && !LoginPrefs.isLoggedOut(context)) {
                MyServiceBean moreServiceBean = new MyServiceBean();
                //更多提示
                moreServiceBean.setType(100);
                services.add(AppHallActivity.pageSize, moreServiceBean);
            }
            myServices.addAll(services);
            notifyItemChanged(0);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateMyServicesSilently(List<MyServiceBean> services) {
        myServices.clear();

        if (services == null) {
            MyServiceBean myServiceBean = new MyServiceBean();
            myServiceBean.setType(200);
            myServices.add(myServiceBean);
        } else {
            if (services.size() >= AppHallActivity.pageSize && !LoginPrefs.isLoggedOut(context)) {
                MyServiceBean moreServiceBean = new MyServiceBean();
                moreServiceBean.setType(100);
                services.add(AppHallActivity.pageSize, moreServiceBean);
            }
            myServices.addAll(services);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateMyServices(List<MyServiceBean> services) {
        myServices.clear();
        if (services == null) {
            MyServiceBean myServiceBean = new MyServiceBean();
            myServiceBean.setType(200);
            myServices.add(myServiceBean);
            notifyItemChanged(0);
        } else {
            if (services.size() >= AppHallActivity.pageSize && !LoginPrefs.isLoggedOut(context)) {
                MyServiceBean moreServiceBean = new MyServiceBean();
                moreServiceBean.setType(100);
                services.add(AppHallActivity.pageSize, moreServiceBean);
            }
            myServices.addAll(services);
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return allServices.size();
    }

    @Override
    public int getItemViewType(int position) {
        //position == 0表示列表中下标为0的元素，
        // 即第一个元素（我的服务），它的ViewType固定为0
        if (position == 0) {
            return 0;
        }
        return allServices.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //对我的服务分类进行适配
        if (holder instanceof AppServiceHolder) {
            AppServiceHolder appServiceHolder = (AppServiceHolder) holder;
            appServiceHolder.titleView.setText(R.string.edu_my_service);
            // The nested list is replaced entirely on every bind of row 0. It holds the same bean
            // references, but later edits to myServices do not show until row 0 binds again.
            AppServiceListAdapter appServiceListAdapter = appServiceHolder.appServiceListAdapter;
            appServiceListAdapter.services.clear();
            appServiceListAdapter.services.addAll(myServices);
            appServiceListAdapter.notifyDataSetChanged();
        }
        //对所有服务分类进行适配
        if (holder instanceof ServiceListHolder) {
            ServiceListHolder listHolder = (ServiceListHolder) holder;
            AllServiceBean allServiceBean = allServices.get(position);
            listHolder.titleView.setText(allServiceBean.getName());
            ServiceListAdapter serviceListAdapter = listHolder.serviceListAdapter;
            serviceListAdapter.services.clear();
            // getServiceInfo must not be null, because addAll throws NullPointerException on a
            // null collection.
            serviceListAdapter.services.addAll(allServiceBean.getServiceInfo());
            serviceListAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //对RecyclerView的项视图适配器中创建ViewHolder对象。
        //在这个特定的实现中，RecyclerView有两种不同类型的项视图，分别用0和1来表示。
        // 在onCreateViewHolder方法中，根据不同的视图类型选择对应的布局文件进行填充，创建对应类型的ViewHolder对象，并返回。
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_all_service_my_list, parent, false);
            return new AppServiceHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_all_service_list, parent, false);
            return new ServiceListHolder(view);
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Types such as
        // the 200 row from setAllServices get this static no-data view, and onBindViewHolder binds
        // nothing to it.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_all_service_no_data, parent, false)) {
        };
    }

    public class AppServiceHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public RecyclerView recyclerView;

        public AppServiceListAdapter appServiceListAdapter;

        public AppServiceHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleName);
            recyclerView = itemView.findViewById(R.id.recyclerview);

            //重写 GridLayoutManager 类（WrapContentGridLayoutManager），以便更好地控制布局 GridLayoutManager 的行为。
            WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(context, 5);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //服务项（type为0）占一个网格，提示项和无服务项占满一行；取不到数据时占一个网格
                    try {
                        // This lookup reads the outer myServices rather than the nested adapter's
                        // copy. The two agree once row 0 has rebound.
                        int type = myServices.get(position).getType();
                        if (type == 0) {
                            return 1;
                        } else {
                            return 5;
                        }
                    } catch (Exception e) {
                        return 1;
                    }
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);
            // Note the argument order: the fragment manager comes first, then the context.
            appServiceListAdapter = new AppServiceListAdapter(fragmentManager, context);
            recyclerView.setAdapter(appServiceListAdapter);
        }
    }

    public class ServiceListHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public RecyclerView recyclerView;

        public ServiceListAdapter serviceListAdapter;

        public ServiceListHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleName);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            // Category grids use five columns, with every cell one span wide.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            serviceListAdapter = new ServiceListAdapter(fragmentManager);
            recyclerView.setAdapter(serviceListAdapter);
        }
    }

}
