/*
 * Runs the requests and picker wiring behind editing a family address. loadCities and loadUserInfo
 * each call a service through ResponseTransformer and tie disposal to lifecycleOwner. On status
 * 1000 they cache the result before reporting to the given callback: the city list is stored as
 * JSON under the user string "city", and the user info is stored in GsonPrefs under the user id.
 * updateAddressText records the three picker indexes and builds the display text.
 * bindPickerButtons wires a picker layout's buttons to viewHandler. The constructor leaves
 * lifecycleOwner and viewHandler null, and each method reads them as they stand when it runs.
 */
package app.family.address;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.R;
import com.google.gson.Gson;

import app.bean.ApiResponse;
import app.bean.CityItem;
import app.bean.CountryItem;
import app.bean.CountryList;
import app.bean.PicUploadConfig;
import app.bean.ProvinceBean;
import app.bean.UserIdParam;
import app.bean.UserBasicInfo;
import app.network.BaseCallback;
import app.network.ResponseTransformer;
import app.network.ServiceHolder;
import app.picker.options.PickerDialog;
import app.util.AppUtils;
import app.util.prefs.GsonPrefs;
import app.util.prefs.LoginPrefs;
import app.util3.LanguageUtil;
import app.util3.CommonUtils;

import java.util.List;

public class AddressPresenter {
    public Context context;
    public Gson gson = new Gson();
    public LifecycleOwner lifecycleOwner;
    public PickerDialog viewHandler;
    /**
     * selectedProvince keeps the first-level index, which indexes the country list; selectedCounty
     * keeps the second and selectedCity the third. All three start at 0.
     */
    public int selectedProvince = 0;
    public int selectedCounty = 0;
    public int selectedCity = 0;

    public AddressPresenter(Context context) {
        this.context = context;
    }

    public interface CityListCallback {
        void onCityList(boolean ok, CountryList country, String msg);
    }

    public interface CityCallback {
        void onCity(String text);
    }

    /**
     * cb may be null. A request failure and a non-1000 status both end in onFail, which reports
     * (false, null, message).
     */
    public void loadCities(CityListCallback cb) {
        ServiceHolder.getService().getCityList(LanguageUtil.getLanguageType(context))
                .compose(new ResponseTransformer<>())
                .as(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<CountryList>>() {
                    @Override
                    public void onFail(String errMsg) {
                        if (cb != null) {
                            cb.onCityList(false, null, errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<CountryList> serverResult) {
                        if (serverResult.getStatus() == 1000) {
                            CountryList result = serverResult.getResult();
                            // The JSON cache is written before the callback, so it is stored even
                            // when cb is null.
                            CommonUtils.putUserString(context, "city", gson.toJson(result));
                            if (cb != null) {
                                cb.onCityList(true, result, "");
                            }
                        } else {
                            onFail(serverResult.getMsg());
                        }
                    }
                });
    }

    public interface DataCallback {
        void onInfo(boolean ok, UserBasicInfo info, String msg);
    }

    /**
     * Unlike loadCities, cb has no null check here and must be non-null. The user id is read once
     * and serves as both the request parameter and the cache key.
     */
    public void loadUserInfo(DataCallback cb) {
        String userId = LoginPrefs.getString(context, "userId");
        ServiceHolder.getService().getUserInfo(LanguageUtil.getLanguageType(context), new UserIdParam(userId))
                .compose(new ResponseTransformer<>())
                .as(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<UserBasicInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<UserBasicInfo> serverResult) {
                        if (serverResult.getStatus() == 1000) {
                            UserBasicInfo info = serverResult.getResult();
                            GsonPrefs.getInstance().putObject(userId, "user_info", info);
                            // Success passes a null message, while loadCities passes an empty
                            // string.
                            cb.onInfo(true, info, null);
                        } else {
                            cb.onInfo(false, null, serverResult.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        cb.onInfo(false, null, errMsg);
                    }
                });
    }

    public interface SaveCallback {
        void onSaved(boolean ok, String text, String msg);
    }

    /**
     * Joins the country, province and city names with single spaces. An empty list at a level
     * gives an empty name but keeps its spaces, so a country with no provinces and no cities gives
     * "Name  " with two trailing spaces. Indexes are not bounds-checked, so an index past a
     * non-empty list throws IndexOutOfBoundsException.
     */
    public void updateAddressText(List<CountryItem> c, List<List<ProvinceBean>> p, List<List<List<CityItem>>> ci,
                                  CityCallback cb, int optionsSelected, int options2Selected, int options3Selected, View v) {
        this.selectedProvince = optionsSelected;
        this.selectedCounty = options2Selected;
        this.selectedCity = options3Selected;
        String t = c.get(optionsSelected).getCountryName() + " " +
                (p.get(optionsSelected).size() == 0 ? "" : p.get(optionsSelected).get(options2Selected).getName()) + " " +
                ((ci.get(optionsSelected).size() == 0 || ci.get(optionsSelected).get(options2Selected).size() == 0) ? "" :
                        ci.get(optionsSelected).get(options2Selected).get(options3Selected).getCityName());
        cb.onCity(t);
    }

    /**
     * t must contain views with the title, cancel and select ids. The lambdas read viewHandler
     * when a button is tapped, not when they are bound.
     */
    public void bindPickerButtons(View t) {
        ((TextView) t.findViewById(com.hjq.shape.R.id.title)).setText(R.string.edu_change_family_address);
        TextView cancel = t.findViewById(R.id.cancel);
        TextView select = t.findViewById(R.id.select);
        cancel.setOnClickListener(v -> {
            viewHandler.dismiss();
        });
        select.setOnClickListener(v -> {
            // The picker is dismissed before submit runs.
            viewHandler.dismiss();
            viewHandler.submit();
        });
    }

    /**
     * Carries either a PicUploadConfig result or an error message. AddressSaveCallback uses it.
     */
    public interface ItemCallback {
        void onResult(PicUploadConfig result);
        void onError(String msg);
    }

}
