package network

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.annotation.StringRes
import com.liulishuo.sdk.R

/**
 * Checks the connection before a data-heavy step. On Wi-Fi (or another unmetered network) it
 * returns true and the caller goes on. On a metered (mobile) network it asks first: the confirm
 * button runs onConfirm, and it returns false. Without a network it says so and returns false.
 */
fun Activity.checkNetwork(
    @StringRes confirmText: Int,
    @StringRes cancelText: Int,
    onConfirm: DialogInterface.OnClickListener
): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
    if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
        Toast.makeText(this, R.string.network_error_default, Toast.LENGTH_SHORT).show()
        return false
    }
    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
        return true
    }
    AlertDialog.Builder(this)
        .setMessage(R.string.network_metered_confirm)
        .setPositiveButton(confirmText, onConfirm)
        .setNegativeButton(cancelText) { dialog, _ -> dialog.dismiss() }
        .show()
    return false
}
