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
public class AlumniTabObserver extends BaseCallback<Object> {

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
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        ApiResponse<?> resp = (ApiResponse<?>) result;
        List<DynamicBean> tabs = resp.getStatus() == 1000 ? (List<DynamicBean>) resp.getResult() : null;
        panel.onTabsLoaded(tabs != null ? tabs : new ArrayList<>());
    }
}
