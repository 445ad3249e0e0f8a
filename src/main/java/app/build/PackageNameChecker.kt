package app.build

/**
 * Tells whether a process is the app's main process (its name is the package name).
 */
object PackageNameChecker {
    @JvmStatic
    fun isAppPackage(processName: String?): Boolean =
        processName != null && processName == AppContextHolder.getPackageName()
}
