package permission

/** Answer of a permission request the Alix SDK asks the host for. */
interface PermissionCallback {
    fun onGranted()
    fun onDenied()
}
