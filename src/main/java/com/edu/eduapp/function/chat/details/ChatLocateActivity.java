/*
 * Shows a map either to pick the device's current location and hand it back to the caller, or to
 * display a location passed in through the intent. onCreate reads the mode and any coordinates
 * from the intent, then requests location permissions. handlePermissionResult gets the map and
 * branches on the mode. In pick mode it starts a single-fix location client, and onLocationChanged
 * writes the fix into the shared latitude, longitude, address and geographicStr fields that the
 * send button returns. In details mode it only places a marker at the given coordinates. The
 * lifecycle overrides forward each event to the MapView.
 */
package com.edu.eduapp.function.chat.details;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.edu.eduapp.R;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.report.dialog.ThemeUtils;

import kotlin.Unit;

public class ChatLocateActivity extends AppCompatActivity implements AMapLocationListener {

    public TextView sendButton;
    public AMap aMap;
    public MapView mapView;
    public AMapLocationClient locationClient;
    public TextView titleView;
    public TextView addressNameView, addressDetailView;
    public ImageView backButton;
    /**
     * True shows a location passed in; false picks the current location and offers a send button.
     */
    public boolean detailsMode;
    /**
     * These four fields start from intent extras. In pick mode they are overwritten by each
     * successful fix and are the values the send button returns.
     */
    public double latitude;
    public double longitude;
    public String address, geographicStr;
    public MarkerOptions markerOptions;

    @Override
    public Resources getResources() {
        // Applies a freshly defaulted Configuration on every call, so each resource lookup through
        // this activity uses default settings such as a font scale of 1, whatever the system
        // settings are.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        setContentView(R.layout.activity_chat_locate);

        titleView = findViewById(R.id.title);
        mapView = findViewById(R.id.mv_map);
        addressNameView = findViewById(R.id.addressName);
        addressDetailView = findViewById(R.id.addressDetail);
        sendButton = findViewById(R.id.right_btn);
        backButton = findViewById(R.id.img_back);

        // The MapView must receive onCreate with the saved state before getMap is used in the
        // permission callback.
        mapView.onCreate(savedInstanceState);
        detailsMode = getIntent().getBooleanExtra("isDetails", false);
        // A missing extra yields 0, which the send button treats as having no location yet.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        address = getIntent().getStringExtra("address");
        geographicStr = getIntent().getStringExtra("geographicStr");

        if (detailsMode) {
            titleView.setText(R.string.edu_alumni_location_detail);
        } else {
            titleView.setText(R.string.chat_loc);
        }

        backButton.setOnClickListener(v -> finish());

        // Map setup and locating happen only in the permission callback. If permission is denied
        // outside details mode, aMap stays null and no client is created.
        AppUtils.requestPermissionsForActivity(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, "定位", this::handlePermissionResult);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client exists only if pick mode got permission, hence the null check below.
        mapView.onDestroy();
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 is a successful fix; the client is stopped at once so no further results
        // overwrite the fields.
        if (amapLocation.getErrorCode() == 0) {
            locationClient.stopLocation();
            //定位完成的回调
            latitude = amapLocation.getLatitude();//获取纬度
            longitude = amapLocation.getLongitude();//获取经度
            // The area-of-interest name becomes the short address and the full address becomes the
            // detail line.
            address = amapLocation.getAoiName();
            geographicStr = amapLocation.getAddress();

            addressNameView.setText(amapLocation.getAoiName());
            addressDetailView.setText(amapLocation.getAddress());
            try {
                // Camera target is the fix, at zoom 18 with tilt 0 and bearing 0.
                CameraUpdate cu = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(new LatLng(latitude, longitude), 18, 0, 0));
                aMap.moveCamera(cu);
                // Marker uses the default icon tinted to hue 210 and is kept in markerOptions.
                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.defaultMarker(
                                210))
                        .position(new LatLng(latitude, longitude))
                        .draggable(true);

                aMap.addMarker(markerOptions);
            } catch (Exception e) {
                e.toString();
            }
        } else {
            // On failure the SDK's error text is shown and the previous field values are left
            // unchanged.
            Toaster.show(amapLocation.getErrorInfo());
        }
        amapLocation.toString();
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    public Unit handlePermissionResult(Boolean result) {
        // Details mode proceeds even when permission is denied, because it only shows coordinates
        // it already has.
        if (result || detailsMode) {
            // Fetching and styling the map only once means a repeated callback reuses the same
            // map.
            if (null == aMap) {
                aMap = mapView.getMap();
                aMap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(true).setStyleId("YOUR_MAP_STYLE_ID"));
            }
            if (!detailsMode) {
                sendButton.setText(R.string.send);
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setOnClickListener(v -> {
                    // Sending requires both coordinates to be non-zero and a non-empty short
                    // address. For example, a fix with an empty area name leaves address empty, so
                    // the tap does nothing.
                    if (latitude != 0 && longitude != 0 && !TextUtils.isEmpty(address)) {
                        Intent intent = new Intent();
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("address", address);
                        intent.putExtra("geographicStr", geographicStr);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                locationClient = new AMapLocationClient(ChatLocateActivity.this);
                AMapLocationClientOption clientOption = new AMapLocationClientOption();
                // The listener is registered before startLocation so the first result reaches
                // onLocationChanged.
                locationClient.setLocationListener(this);
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                clientOption.setInterval(2000);
                // Once-location mode requests a single result, and onLocationChanged also stops
                // the client after a successful one.
                clientOption.setOnceLocation(true);
                locationClient.setLocationOption(clientOption);
                locationClient.startLocation();
            } else {
                LatLng latLng = new LatLng(latitude, longitude);
                // Details mode uses a closer, tilted view: zoom 20, tilt 30 and bearing 0, against
                // pick mode's 18, 0 and 0.
                CameraUpdate cu = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(new LatLng(latitude,
                                longitude), 20, 30, 0));
                aMap.moveCamera(cu);
                MarkerOptions options = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.defaultMarker(
                                210))
                        .position(latLng)
                        .draggable(true);

                aMap.addMarker(options);
                addressNameView.setText(address);
                addressDetailView.setText(geographicStr);
            }
        } else {
            Toaster.show(R.string.no_location_permission);
        }
        // Returns null as the Unit value of the callback type passed to
        // requestPermissionsForActivity.
        return null;
    }

}
