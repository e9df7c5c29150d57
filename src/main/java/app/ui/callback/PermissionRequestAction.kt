/*
 * Packages a permission request as a no-argument function. Invoking it asks XXPermissions for the
 * listed permissions and passes the outcome to a PermissionResultCallback, which gets the same
 * context, fragment manager, display name and optional result lambda.
 */
package app.ui.callback

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.hjq.permissions.XXPermissions

class PermissionRequestAction(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val permissions: List<String>,
    private val permissionName: String,
    private val callback: ((Boolean) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        XXPermissions
            .with(context)
            .permission(permissions)
            .request(
                PermissionResultCallback(
                    callback,
                    fragmentManager,
                    context,
                    permissionName,
                )
            )
    }
}
