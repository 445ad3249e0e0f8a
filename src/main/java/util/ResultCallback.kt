package util

import permission.PermissionCallback

/** A [PermissionCallback] seen as success/error by the Alix lesson handler. */
interface ResultCallback : PermissionCallback {
    fun onSuccess()
    fun onError()
    override fun onGranted() = onSuccess()
    override fun onDenied() = onError()
}
