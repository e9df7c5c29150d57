/*
 * Loads the forwards of one action page by page into a DForwardAdapter. lazyLoad creates the
 * presenter, list and refresh layout, then requests the first page. Each load-more increments
 * pageIndex and calls loadData again. loadData sends a PageRequest of 20 items and binds the
 * subscription to the presenter's lifecycle owner through AutoDispose. It hands the response to a
 * ForwardListObserver along with a callback that carries this fragment.
 */
package com.edu.eduapp.function.home.vfx.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.alumni.BaseFragmentAlumni;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uber.autodispose.ObservableSubscribeProxy;

import app.util.bundle.Helpers;
import app.util.AppUtils;
import app.util3.LanguageUtil;
import app.network.ApiServiceFactory;
import app.bean.PageRequest;
import alumni.feed.AlumniPresenter;
import alumni.feed.ForwardListObserver;

/**
 * 动态转发片段
 */
public class FragmentForward extends BaseFragmentAlumni {

    public String actionId;
    public AlumniPresenter presenter;
    public SmartRefreshLayout refreshLayout;
    public DForwardAdapter forwardAdapter;
    /**
     * Page numbers start at 1, and nothing here resets this value. For example, after two
     * load-mores the request asks for page 3.
     */
    public int pageIndex = 1;

    public FragmentForward(String actionId) {
        this.actionId = actionId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.alumni_details_comment_fragment;
    }

    @Override
    public void lazyLoad() {
        // 初始化 presenter
        presenter = new AlumniPresenter(getContext(), this);

        // 初始化列表
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        forwardAdapter = new DForwardAdapter();
        recyclerView.setAdapter(forwardAdapter);

        // 配置刷新布局
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        // Refresh is off, and load-more fires only once the list content fills the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // 设置加载更多监听
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Incremented before the request, so after page 1 the first load-more sends page 2.
            pageIndex++;
            loadData();
        });

        loadData();
    }

    /**
     * Depends on the presenter created in lazyLoad, because presenter.context and
     * presenter.lifecycleOwner are read here.
     */
    public final void loadData() {
        // 构建分页请求参数
        PageRequest pageRequest = new PageRequest();
        pageRequest.setActionId(actionId);
        pageRequest.setPageIndex(pageIndex);
        pageRequest.setPageSize(20);

        // 请求转发列表，结果交给 ForwardListObserver 处理
        AlumniPresenter presenter = this.presenter;
        // The observer receives the presenter, this fragment wrapped as the callback, and the same
        // PageRequest that was sent.
        AlumniPresenter.ForwardCallback callback = new ForwardCallbackImpl(this);
        ((ObservableSubscribeProxy) Helpers.applySchedulers(ApiServiceFactory.getInstance()
                .getForwardList(LanguageUtil.getLanguage(presenter.context), pageRequest))
                .as(AppUtils.bindLifecycle(presenter.lifecycleOwner)))
                .subscribe(new ForwardListObserver(presenter, callback, pageRequest));
    }

    /**
     * The callback ForwardListObserver expects: it only carries the fragment whose list and
     * refresh layout the response fills.
     */
    public static class ForwardCallbackImpl implements AlumniPresenter.ForwardCallback {
        public final FragmentForward fragment;

        public ForwardCallbackImpl(FragmentForward fragment) {
            this.fragment = fragment;
        }
    }
}
