/*
 * Searches for places by keyword with the AMap POI search and returns the place the user taps to
 * the caller. Each text change resets pageNum to 1 and runs searchPoi, and load-more raises
 * pageNum and searches again. onPoiSearched turns every PoiItem into a LocationItem and replaces
 * the list for page 1 or appends to it for later pages. Tapping an item finishes the activity with
 * latitude, longitude and address extras.
 */
package com.edu.eduapp.function.chat.tools;

import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.base.custom.SearchEditText;
import com.edu.eduapp.function.chat.details.CLocationAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.AppUtils;
import app.bean.LocationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置搜索页面
 */
public class SearchChatActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, SearchEditText.SearchTextListener {
    public SearchEditText searchEditText;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public CLocationAdapter locationAdapter;
    public InputMethodManager inputMethodManager;

    @Override
    public void initContent() {
        searchEditText = this.findViewById(R.id.searchText);
        recyclerView = this.findViewById(R.id.recyclerView);
        refreshLayout = this.findViewById(R.id.smartRefresh);

        inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);


        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        String city     = getIntent().getStringExtra("city");

        searchEditText.setSearchTextListener(this);
        AppUtils.focusEditTextSoftInput(this, searchEditText.getEditText());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        locationAdapter = new CLocationAdapter(this );
        locationAdapter.choiceMode = 1;
        recyclerView.setAdapter(locationAdapter);

        // The address sent back is the nickName that onPoiSearched builds from province, city,
        // district and snippet.
        locationAdapter.itemClickListener = model -> {
            Intent intent = new Intent();
            intent.putExtra("latitude", model.getLatitude());
            intent.putExtra("longitude", model.getLongitude());
            intent.putExtra("address", model.getNickName());
            setResult(RESULT_OK,intent);
            finish();
        };


        //加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // pageNum is raised before the search so that onPoiSearched sees a page above 1 and
        // appends instead of replacing.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            searchPoi();
        });

        //滚动隐藏
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Hides the keyboard as soon as a drag starts, giving the list the full screen
                // while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动
                    if (null != inputMethodManager && inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(
                                searchEditText.getEditText().getWindowToken(),
                        0);
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_location2;
    }


    /**
     * Shared by the text listener (reset to 1), load-more (increment) and onPoiSearched (replace
     * or append).
     */
    public int pageNum = 1;
    // 搜索位置
    public void searchPoi() {
        // Empty text sends no query, so no onPoiSearched callback follows.
        if (TextUtils.isEmpty(searchEditText.getText())) {
            return;
        }


        // The query passes empty category and city strings, so only the keyword narrows the
        // search; each page holds up to 20 items.
        PoiSearch.Query query = new PoiSearch.Query(searchEditText.getText(), "", "");
        query.setPageNum(pageNum);// 设置查询页码
        query.setPageSize(20);// 设置每页最多返回多少条poiitem

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Each call uses a new PoiSearch, and the results arrive through onPoiSearched.
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onSearchTextChanged(String text) {
        // Clearing the text empties the list without searching; pageNum is reset on the next
        // non-empty text.
        if (TextUtils.isEmpty(text)) {

            locationAdapter.items.clear();
            locationAdapter.notifyDataSetChanged();


        } else {
            pageNum = 1;
            searchPoi();
        }
    }

    @Override
    public void cancel() {
        finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Every exit path, including item taps and cancel(), goes through this override and uses
        // the same slide-down animation.
        overridePendingTransition(0,R.anim.from_top_to_bottom);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation.getErrorCode() != 0) {
            return;
        }
        amapLocation.getLocationType();
        amapLocation.getAccuracy();

        double latitude = amapLocation.getLatitude();// 获取纬度
        double longitude = amapLocation.getLongitude();// 获取经度
        double latitudeNow = amapLocation.getLatitude();
        double longitudeNow = amapLocation.getLongitude();
        String mCity = amapLocation.getCity();

        throw new NullPointerException();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Load-more is finished before the result checks, so the footer spinner stops on failures
        // too.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        if (resultCode != 1000 || poiResult == null) { // a failed search (no network) brings no result
            return;
        }
        String dataString = new Gson().toJson(poiResult);

        List<LocationItem> poiItems = new ArrayList<LocationItem>();
        List<PoiItem> items = poiResult.getPois();
        for (int x = 0; x < items.size(); x++) {
            PoiItem temp = items.get(x);
            LocationItem item = new LocationItem();
            item.setName(temp.getTitle());
            String province = temp.getProvinceName();
            String cityName = temp.getCityName();
            String mAdName = temp.getAdName();
            String address = temp.getSnippet();
            // The parts are joined with no separator, e.g. province "P", city "C", district "D"
            // and snippet "S" give "PCDS".
            item.setNickName(province + cityName + mAdName + address);
            // Prefixing "" turns the double into text, e.g. 30.25 becomes "30.25".
            item.setLatitude("" + temp.getLatLonPoint().getLatitude());
            item.setLongitude("" + temp.getLatLonPoint().getLongitude());
            poiItems.add(item);
        }

        // Page 1 replaces the list, so a new keyword's results never mix with the previous ones;
        // later pages are appended.
        if(pageNum == 1) {
            locationAdapter.items.clear();
            locationAdapter.items.addAll(poiItems);
            locationAdapter.notifyDataSetChanged();
        }else {

            locationAdapter.items.addAll(poiItems);
            locationAdapter.notifyDataSetChanged();
        }

    }

}
