/*
 * Lets the user pick a place on an AMap map and returns it to the caller as an activity result.
 * Once location permission is granted, a single location fix centres the map, pins a marker and
 * starts a nearby POI search. Finished camera moves, taps on list items and results from the
 * search screen all recentre the map and search again. Page 1 of the results replaces the list and
 * selects its first item, and load-more appends later pages. The searches read latitude, longitude
 * and pageNum, and the send and search buttons read selectedPoi.
 */
package com.edu.eduapp.function.chat.tools;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.details.CLocationAdapter;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.AppUtils;
import app.report.dialog.ThemeUtils;
import app.bean.LocationItem;

import java.util.ArrayList;

import kotlin.Unit;

// 位置
public class SendLocationActivity extends AppCompatActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {
    /**
     * Every lifecycle callback below is forwarded to this view, as the AMap MapView expects.
     */
    public MapView mapView;
    public CLocationAdapter locationAdapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AMap amap;
    public AMapLocationClient locationClient;
    /**
     * Current search centre. A location fix, a list tap, a search-screen result or a camera stop
     * sets it, and load-more searches around it again.
     */
    public double latitude, longitude;
    /**
     * Item that send returns. It is null until the first page-1 result arrives, and while null
     * both send and search are refused.
     */
    public LocationItem selectedPoi;
    /**
     * Point set by the last moveMapToLocation. A camera stop exactly on this point is ignored,
     * because moveMapToLocation has already started a search there.
     */
    public LatLng centerLatLng;
    private Marker centerMarker;
    public String tag = "SendLocationActivity";
    /**
     * 1-based POI page. It resets to 1 for each new centre and goes up by one on each load-more.
     */
    public int pageNum = 1;

    // Reset to the default configuration so system font scaling doesn't apply
    @Override
    public Resources getResources() {
        // This runs on every resource lookup, including the bitmap decode in moveMapToLocation, so
        // the defaults are applied again each time.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            LatLng latLng = cameraPosition.target;
            // Exact double comparison. A drag that stops anywhere else restarts the search at page
            // 1 around the new target.
            if (centerLatLng != null && centerLatLng.latitude == latLng.latitude && centerLatLng.longitude == latLng.longitude) {
                return;
            }
            // 查询下一个点位
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            pageNum = 1;
            searchNearbyPois(new LatLonPoint(latLng.latitude, latLng.longitude));
            new Gson().toJson(cameraPosition);
        }
    };

    /**
     * Sends an async search with an empty keyword and type inside a circle around the point,
     * asking for page pageNum at 20 items per page. The result comes back through onPoiSearched on
     * this activity.
     */
    public final void searchNearbyPois(LatLonPoint latLonPoints) {
        String query = "";
        String type = "";
        PoiSearch.Query poiQuery = new PoiSearch.Query(query,
                type, "");
        poiQuery.setPageNum(pageNum);
        poiQuery.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoints, 999999999));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when the search bar opens SearchChatActivity. That screen
        // returns its coordinates as strings.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String latitude = data.getStringExtra("latitude");
            String longitude = data.getStringExtra("longitude");
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                Toaster.show("位置信息错误");
                return;
            }
            this.latitude = Double.valueOf(latitude);
            this.longitude = Double.valueOf(longitude);
            moveMapToLocation();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send_location_back:
                finish();
                break;
            case R.id.bt_send_location_send:
                // Send returns the coordinates as doubles parsed from the item's strings, its name
                // as "address" and its assembled address as "geographicStr".
                if (selectedPoi == null) {
                    Toaster.show("请选择位置！");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("latitude", Double.valueOf(selectedPoi.getLatitude()));
                intent.putExtra("longitude", Double.valueOf(selectedPoi.getLongitude()));
                intent.putExtra("address", selectedPoi.getName());
                intent.putExtra("geographicStr", selectedPoi.getNickName());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.location:
                // locationClient exists only after permission is granted. This asks for one more
                // single fix, which recentres the map in onLocationChanged.
                if (locationClient != null) {
                    locationClient.startLocation();
                }
                break;
            case R.id.searchLayout:
                // The search screen needs coordinates and a city taken from a selected POI, so it
                // cannot open before the first search result arrives.
                if (selectedPoi == null) {
                    Toaster.show("请先进行定位！");
                    return;
                }
                intent = new Intent(this, SearchChatActivity.class);
                intent.putExtra("latitude", Double.valueOf(selectedPoi.getLatitude()));
                intent.putExtra("longitude", Double.valueOf(selectedPoi.getLongitude()));
                intent.putExtra("city", selectedPoi.city);
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.from_bottom_to_top, R.anim.from_activity);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeUtils.applyTheme(this);
        setContentView(R.layout.activity_location);
        // 设置点击事件
        findViewById(R.id.iv_send_location_back).setOnClickListener(this::onClick);
        findViewById(R.id.bt_send_location_send).setOnClickListener(this::onClick);
        findViewById(R.id.location).setOnClickListener(this::onClick);
        findViewById(R.id.searchLayout).setOnClickListener(this::onClick);

        // Set up the RecyclerView and its adapter
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        locationAdapter = new CLocationAdapter(this);
        recyclerView.setAdapter(locationAdapter);

        // Map initialization
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        refreshLayout = findViewById(R.id.smartRefresh);
        refreshLayout.setEnableRefresh(false);
        // Fetches the next page around the current centre. onPoiSearched appends the page and ends
        // the loading state.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNum ++;
            searchNearbyPois(new LatLonPoint(latitude, longitude));
        });

        // The map and the location client are set up only in onPermissionResult, so amap stays
        // null until permission is granted.
        AppUtils.requestPermissionsForActivity(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "定位", this::onPermissionResult);
        // A tap selects the item and recentres the map. This starts a new page-1 search, whose
        // first result then replaces the selection and the list.
        locationAdapter.itemClickListener = data -> {
            selectedPoi = data;
            latitude = Double.valueOf(selectedPoi.getLatitude());
            longitude = Double.valueOf(selectedPoi.getLongitude());
            moveMapToLocation();
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Null when permission was denied.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        try {
            // Stopped on the first callback, which matches the once-location option set in
            // onPermissionResult.
            locationClient.stopLocation();
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    moveMapToLocation();
                } else {
                    Toaster.show("定位失败 " + aMapLocation.getErrorInfo());
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // The load-more spinner is ended whatever the outcome of the search.
        if (refreshLayout!=null) {
            refreshLayout.finishLoadMore();
        }
        // AMap search services report success with code 1000.
        if (resultCode == 1000 && poiResult != null) {
            ArrayList<LocationItem> items = new ArrayList<>();
            for (PoiItem item : poiResult.getPois()) {
                LocationItem locationItem = new LocationItem();
                locationItem.setName(item.getTitle());
                // Province, city, district and snippet are joined with no separator.
                String address = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
                locationItem.setNickName(address);
                // Coordinates are stored as strings. Double.valueOf parses them back when the item
                // is sent or tapped.
                locationItem.setLatitude(item.getLatLonPoint().getLatitude() + "");
                locationItem.setLongitude(item.getLatLonPoint().getLongitude() + "");
                locationItem.city = item.getCityName();
                items.add(locationItem);
            }
            // On page 1 the first item is checked and selected, the list is replaced and scrolled
            // to the top. Later pages are appended and the selection is left alone. An empty later
            // page appends nothing and sets no no-more-data flag.
            if (pageNum == 1) {
                if (items.size() > 0) {
                    items.get(0).setCheck(true);
                    selectedPoi = items.get(0);
                }
                locationAdapter.items.clear();
                locationAdapter.items.addAll(items);
                locationAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }else {
                locationAdapter.items.addAll(items);
                locationAdapter.notifyDataSetChanged();
            }

        } else {
            Toaster.show("获取周边地址失败！");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    /**
     * Permission callback from AppUtils. It returns Unit so it can be passed as a Kotlin function,
     * and it returns null.
     */
    public Unit onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            // Handle map initialization
            if (amap == null) {
                amap = mapView.getMap();
                amap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(true).setStyleId("YOUR_AMAP_STYLE_ID"));
            }
            amap.setOnCameraChangeListener(cameraChangeListener);

            amap.getUiSettings().setZoomControlsEnabled(false);
            // 设置地图定位的监听器和定位
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(this);
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Gives a single high-accuracy fix, which is delivered to onLocationChanged.
            clientOption.setOnceLocation(true);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        } else {
            Toaster.show(R.string.edu_permission_not_allowed);
        }
        return null;
    }

    /**
     * Requires amap to be non-null. Moves the camera to (latitude, longitude) at zoom 18 with no
     * tilt and no bearing, records centerLatLng, then replaces the marker and restarts the search
     * at page 1.
     */
    public final void moveMapToLocation() {
        amap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 18, 0, 0)));
        centerLatLng = new LatLng(latitude, longitude);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.purple_pin_location);
        MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(centerLatLng).draggable(false);
        // Only one centre marker is kept on the map.
        if (centerMarker != null) {
            centerMarker.remove();
        }
        Marker marker = amap.addMarker(options);
        centerMarker = marker;
        // Pins the marker to a screen pixel rather than a coordinate, so it stays in the middle
        // while the map pans. For example, a 1080×1920 view puts it at (540, 960).
        marker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        pageNum = 1;
        searchNearbyPois(new LatLonPoint(latitude, longitude));
    }
}
