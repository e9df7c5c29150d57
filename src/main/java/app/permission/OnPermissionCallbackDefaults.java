/*
 * Supplies a denial handler for an OnPermissionCallback that ignores its callback, permission list
 * and flag.
 */
package app.permission;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class OnPermissionCallbackDefaults {
    public static void $default$onDenied(OnPermissionCallback onPermissionCallback, List list, boolean z) {
    }
}
