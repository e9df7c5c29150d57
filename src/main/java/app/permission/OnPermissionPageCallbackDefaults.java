/*
 * Provides a denial handler for an OnPermissionPageCallback that does nothing with its argument.
 */
package app.permission;

import com.hjq.permissions.OnPermissionPageCallback;

public final class OnPermissionPageCallbackDefaults {
    public static void $default$onDenied(OnPermissionPageCallback onPermissionPageCallback) {
    }
}
