/*
 * Handles responses of a paged forward-list request by writing rows straight into the adapter of
 * the fragment behind the callback, which must be a FragmentForward.ForwardCallbackImpl or the
 * casts throw. Each response, success or failure, first ends the load-more indicator. The page
 * index stored from the request then decides whether rows replace the list or are appended, and
 * status 1002 is handled apart from other errors.
 */
package alumni.feed;

import com.edu.eduapp.function.home.vfx.detail.DForwardAdapter;
import com.edu.eduapp.function.home.vfx.detail.FragmentForward;
import com.hjq.toast.Toaster;

import app.bean.ApiResponse;
import app.bean.DynamicForward;
import app.bean.PageRequest;
import app.network.BaseCallback;

import java.util.List;

public class ForwardListObserver extends BaseCallback<ApiResponse<List<DynamicForward>>> {

    public final AlumniPresenter.ForwardCallback callback;
    public final PageRequest request;

    public ForwardListObserver(AlumniPresenter presenter, AlumniPresenter.ForwardCallback callback, PageRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onFail(String msg) {
        ((FragmentForward.ForwardCallbackImpl) callback).fragment.refreshLayout.finishLoadMore();
        Toaster.show(msg);
    }

    @Override
    public void onSuccess(ApiResponse<List<DynamicForward>> resp) {
        FragmentForward.ForwardCallbackImpl host = (FragmentForward.ForwardCallbackImpl) callback;
        host.fragment.refreshLayout.finishLoadMore();

        if (resp.getStatus() == 1000) {
            List<DynamicForward> forwards = resp.getResult();
            DForwardAdapter adapter = host.fragment.forwardAdapter;
            // Page 1 replaces the whole list and redraws it; later pages append and announce only
            // the new range.
            if (request.getPageIndex() == 1) {
                adapter.forwards.clear();
                adapter.forwards.addAll(forwards);
                adapter.notifyDataSetChanged();
            } else {
                // The size is read before addAll so it marks where the new rows start, e.g. 20
                // rows held plus 10 received gives notifyItemRangeInserted(20, 10).
                int size = adapter.forwards.size();
                adapter.forwards.addAll(forwards);
                adapter.notifyItemRangeInserted(size, forwards.size());
            }
        } else if (resp.getStatus() == 1002) {
            // Page 1 with status 1002 clears the list and adds a single contentType 0 placeholder
            // row. Later pages instead mark that there is no more data.
            if (request.getPageIndex() == 1) {
                // 第一页无数据时添加一条空数据占位
                DForwardAdapter adapter = host.fragment.forwardAdapter;
                DynamicForward empty = new DynamicForward();
                empty.setContentType(0);
                adapter.forwards.clear();
                adapter.forwards.add(empty);
                adapter.notifyDataSetChanged();
            } else {
                host.fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Any other status only toasts the server message and leaves the list as it was.
            Toaster.show(resp.getMsg());
        }
    }
}
