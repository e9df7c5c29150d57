package com.edu.eduapp.function.other.webview

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

/**
 * 高德定位：申请定位权限后取一次位置（网页的 getGPS 使用）。
 * The callback gets NO_PERMISSION (and no location) when the permission is refused, FAIL with the
 * failed location (its error code says why) when no fix was had, SUCCESS with the location.
 */
class GDLocationClient(private val activity: AppCompatActivity) {

    enum class LOCATION { SUCCESS, FAIL, NO_PERMISSION }

    fun requestLocation(callback: (LOCATION, AMapLocation?) -> Unit) {
        AppUtils.requestPermissionsForActivity(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            "定位"
        ) { granted ->
            if (granted) locate(callback) else callback(LOCATION.NO_PERMISSION, null)
        }
    }

    private fun locate(callback: (LOCATION, AMapLocation?) -> Unit) {
        val client = try {
            AMapLocationClient(activity.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
            callback(LOCATION.FAIL, null)
            return
        }
        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // One fix per request; the client is released once it arrives.
        option.isOnceLocation = true
        option.isNeedAddress = true
        client.setLocationOption(option)
        client.setLocationListener { location ->
            client.stopLocation()
            client.onDestroy()
            if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                callback(LOCATION.SUCCESS, location)
            } else {
                callback(LOCATION.FAIL, location)
            }
        }
        client.startLocation()
    }
}
