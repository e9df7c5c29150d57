/*
 * Handles responses of a paged praise-list request by writing rows straight into the adapter of
 * the fragment behind the callback, which must be a FragmentPraise.PraiseCallbackImpl or the casts
 * throw. Every response first ends the load-more indicator, and the request's page index then
 * chooses between replacing the list and appending to it.
 */
package alumni.feed;

import com.edu.eduapp.function.home.vfx.detail.DPraiseAdapter;
import com.edu.eduapp.function.home.vfx.detail.FragmentPraise;
import com.edu.eduapp.http.bean.DetailsPraise;
import com.hjq.toast.Toaster;

import app.bean.ApiResponse;
import app.bean.PageRequest;
import app.network.BaseCallback;

import java.util.List;

public class PraiseListObserver extends BaseCallback<ApiResponse<List<DetailsPraise>>> {

    public final AlumniPresenter.PraiseCallback callback;
    public final PageRequest request;

    public PraiseListObserver(AlumniPresenter presenter, AlumniPresenter.PraiseCallback callback, PageRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onFail(String msg) {
        ((FragmentPraise.PraiseCallbackImpl) callback).fragment.refreshLayout.finishLoadMore();
        Toaster.show(msg);
    }

    @Override
    public void onSuccess(ApiResponse<List<DetailsPraise>> resp) {
        FragmentPraise.PraiseCallbackImpl host = (FragmentPraise.PraiseCallbackImpl) callback;
        host.fragment.refreshLayout.finishLoadMore();

        if (resp.getStatus() == 1000) {
            List<DetailsPraise> praises = resp.getResult();
            DPraiseAdapter adapter = host.fragment.praiseAdapter;
            // Page 1 replaces the whole list and redraws it; later pages append and announce only
            // the new range.
            if (request.getPageIndex() == 1) {
                adapter.praises.clear();
                adapter.praises.addAll(praises);
                adapter.notifyDataSetChanged();
            } else {
                // The size is taken before addAll, e.g. 15 praises held plus 5 received gives
                // notifyItemRangeInserted(15, 5).
                int size = adapter.praises.size();
                adapter.praises.addAll(praises);
                adapter.notifyItemRangeInserted(size, praises.size());
            }
        } else if (resp.getStatus() == 1002) {
            if (request.getPageIndex() == 1) {
                // 第一页无数据时清空列表并添加一条空数据占位
                DPraiseAdapter adapter = host.fragment.praiseAdapter;
                adapter.praises.clear();
                DetailsPraise praise = new DetailsPraise();
                praise.setContentType(0);
                adapter.praises.add(praise);
                adapter.notifyDataSetChanged();
            } else {
                // On later pages status 1002 leaves the list untouched and only tells the refresh
                // layout there is no more data.
                host.fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Any other status only toasts the server message.
            Toaster.show(resp.getMsg());
        }
    }
}
