package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for one runtime permission from an activity and reports whether it was granted. An already
 * granted permission is reported at once without a prompt.
 */
class PermissionRequester(
    private val activity: Activity,
    private val permission: String,
    private val callback: (Boolean) -> Unit
) {
    fun request() {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback(true)
            return
        }
        val host = activity as? ComponentActivity
        if (host == null) {
            callback(false)
            return
        }
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        launcher = host.activityResultRegistry.register(
            "permission_${permission}_${System.identityHashCode(this)}",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            callback(granted)
        }
        launcher.launch(permission)
    }
}
