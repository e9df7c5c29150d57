package alumni.feed;

import com.hjq.toast.Toaster;

import alumni.info.form.AlumniHomePanel;
import app.bean.ApiResponse;
import app.bean.DynamicBean;
import app.network.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the alumni label list: with status 1000 its labels become the tabs of the panel. On
 * any failure the panel still gets an empty list, so the "all posts" page shows.
 */
public class AlumniTabObserver extends BaseCallback<ApiResponse<List<DynamicBean>>> {

    public final AlumniHomePanel panel;

    public AlumniTabObserver(AlumniPresenter presenter, AlumniHomePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFail(String error) {
        if (error != null && !error.isEmpty()) {
            Toaster.show(error);
        }
        panel.onTabsLoaded(new ArrayList<>());
    }

    @Override
    public void onSuccess(ApiResponse<List<DynamicBean>> resp) {
        List<DynamicBean> tabs = resp.getStatus() == 1000 ? resp.getResult() : null;
        panel.onTabsLoaded(tabs != null ? tabs : new ArrayList<>());
    }
}
