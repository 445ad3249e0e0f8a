/*
 * Keeps one process-wide Context and serves it to Java and Kotlin callers under many alias names,
 * along with the package name, assets, strings, string arrays and dimensions. Every accessor reads
 * through context, which throws IllegalStateException until init has run, so nothing here may be
 * used before that. A later init call replaces the stored context.
 */
package app.build

import android.content.Context
import android.content.res.AssetManager
import androidx.annotation.ArrayRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes

/**
 * Holds the application context, set once by LCApplication.onCreate through init.
 */
object AppContextHolder {
    private var appCtx: Context? = null

    @JvmStatic
    fun init(context: Context) {
        // Falls back to the context passed in when its applicationContext is null, so the holder
        // is still set.
        appCtx = context.applicationContext ?: context
    }

    @get:JvmName("contextValue")
    val context: Context
        get() = appCtx ?: throw IllegalStateException("AppContextHolder.init has not run")

    @get:JvmName("appContextValue")
    val appContext: Context
        get() = context

    @get:JvmName("packageNameValue")
    val packageName: String
        get() = context.packageName

    @get:JvmName("assetsValue")
    val assets: AssetManager
        get() = context.assets

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun context(): Context = context

    @JvmStatic
    fun getAppContext(): Context = context

    @JvmStatic
    fun get(): Context = context

    @JvmStatic
    fun getPackageName(): String = context.packageName

    @JvmStatic
    fun getAssets(): AssetManager = context.assets

    @JvmStatic
    fun assets(): AssetManager = context.assets

    /**
     * With no args it calls the plain getString, so a string holding a bare % is not passed
     * through the formatter, where it could throw.
     */
    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

    @JvmStatic
    fun formatString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

    @JvmStatic
    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

    @JvmStatic
    fun getStringArray(@ArrayRes id: Int): Array<String> = context.resources.getStringArray(id)

    /**
     * Gives whole pixels, rounded, from getDimensionPixelSize.
     */
    @JvmStatic
    fun getDimen(@DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)
}
