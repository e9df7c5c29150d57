/*
 * Shows the praises on one action in a vertical list, fetched page by page. lazyLoad wires up the
 * presenter, adapter and refresh layout and asks for the first page. Load-more raises pageIndex
 * before asking again, and a PraiseChangedEvent resets it to 1. Every fetch goes through
 * requestPraiseList, and PraiseListObserver handles the reply with a callback that carries this
 * fragment.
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
import app.event.PraiseChangedEvent;
import alumni.feed.AlumniPresenter;
import alumni.feed.PraiseListObserver;
import app.network.ApiServiceFactory;
import app.bean.PageRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the praises on one action, 20 per page; more pages come only through load-more, and a
 * PraiseChangedEvent event reloads from page 1.
 */
public class FragmentPraise extends BaseFragmentAlumni {
    
    public DPraiseAdapter praiseAdapter;
    
    /**
     * One-based number of the page that the next requestPraiseList call asks for; the first
     * load-more raises it to 2 before its call.
     */
    public int pageIndex = 1;
    public SmartRefreshLayout refreshLayout;
    public AlumniPresenter presenter;
    public String actionId;
    
    public FragmentPraise(String actionId) {
        this.actionId = actionId;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.alumni_details_comment_fragment;
    }
    
    @Override
    public void lazyLoad() {
        // Registration happens here rather than at creation, so praise-change events reach refresh
        // only once the list exists; onDestroy unregisters.
        EventBus.getDefault().register(this);
        
        presenter = new AlumniPresenter(getContext(), this);
        
        RecyclerView listView = rootView.findViewById(R.id.recyclerview);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        praiseAdapter = new DPraiseAdapter();
        listView.setAdapter(praiseAdapter);
        
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        // Pull-to-refresh is off, and load-more does not fire while the list is shorter than the
        // screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            requestPraiseList();
        });
        
        requestPraiseList();
    }
    
    /**
     * Builds the request from the current pageIndex and subscribes through the app's scheduler
     * helper. autoDispose ties the subscription to the presenter's lifecycle owner, so it is
     * disposed when that owner ends. The observer receives the same PageRequest, so the page
     * number travels with the reply.
     */
    public final void requestPraiseList() {
        PageRequest pageRequest = new PageRequest();
        pageRequest.setActionId(actionId);
        pageRequest.setPageIndex(pageIndex);
        pageRequest.setPageSize(20);
        
        AlumniPresenter.PraiseCallback callback = new PraiseCallbackImpl(this);
        ((ObservableSubscribeProxy) Helpers.applySchedulers(ApiServiceFactory.getInstance()
                .getPraiseList(LanguageUtil.getLanguage(presenter.context), pageRequest))
                .as(AppUtils.autoDispose(presenter.lifecycleOwner)))
                .subscribe(new PraiseListObserver(presenter, callback, pageRequest));
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Runs on the main thread whatever thread posted the event, and starts over from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(PraiseChangedEvent holder) {
        pageIndex = 1;
        requestPraiseList();
    }

    /**
     * The callback PraiseListObserver expects: it only carries the fragment whose list and refresh
     * layout the response fills.
     */
    public static class PraiseCallbackImpl implements AlumniPresenter.PraiseCallback {
        public final FragmentPraise fragment;

        public PraiseCallbackImpl(FragmentPraise fragment) {
            this.fragment = fragment;
        }
    }
}
