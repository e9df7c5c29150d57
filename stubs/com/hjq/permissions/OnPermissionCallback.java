// Stand-in for the XXPermissions library (com.hjq.permissions), not served by any registry: the result callback of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the permissions granted; {@code all} tells whether every requested one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the permissions denied; {@code never} tells whether one was denied for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
