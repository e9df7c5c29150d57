/*
 * Gives a permission interceptor's four request stages their default behaviour, each stage being a
 * static method that takes the interceptor first. Launching hands the request to
 * PermissionFragment, and finishing does nothing. The granted and denied stages pass the second
 * permission list and the flag on to the callback when one is given.
 */
package app.permission;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionInterceptorDefaults {
    public static void $default$launchPermissionRequest(IPermissionInterceptor iPermissionInterceptor, Activity activity, List list, OnPermissionCallback onPermissionCallback) {
        // The fragment gets a new ArrayList built from the requested list, whatever List type the
        // caller passed in.
        PermissionFragment.launch(activity, new ArrayList<>(list), iPermissionInterceptor, onPermissionCallback);
    }

    public static void $default$finishPermissionRequest(IPermissionInterceptor iPermissionInterceptor, Activity activity, List list, boolean z, OnPermissionCallback onPermissionCallback) {
    }

    public static void $default$grantedPermissionRequest(IPermissionInterceptor iPermissionInterceptor, Activity activity, List list, List list2, boolean z, OnPermissionCallback onPermissionCallback) {
        // With a null callback this stage does nothing; otherwise only list2 and z reach it, and
        // the activity and the first list are ignored.
        if (onPermissionCallback != null) {
            onPermissionCallback.onGranted(list2, z);
        }
    }

    public static void $default$deniedPermissionRequest(IPermissionInterceptor iPermissionInterceptor, Activity activity, List list, List list2, boolean z, OnPermissionCallback onPermissionCallback) {
        // Mirrors the granted stage, routing list2 and z to onDenied only when a callback exists.
        if (onPermissionCallback != null) {
            onPermissionCallback.onDenied(list2, z);
        }
    }
}
