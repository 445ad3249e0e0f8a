/*
 * Shows short toasts through one core show overload that takes text. Every other overload ends up
 * there, including the resource-id, showShort, showToast and showCopyTip ones, so a null context
 * or empty text is filtered in one place. The resource-id path turns the id into a string first.
 * Two type aliases give the same object under other names.
 */
package toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows short toasts; a null context or an empty message shows nothing. */
object ToastHelper {

    @JvmStatic
    val instance: ToastHelper
        get() = this

    @JvmStatic
    fun show(context: Context?, @StringRes resId: Int) {
        // Returns before getString, which needs a non-null context to resolve the id.
        context ?: return
        show(context, context.getString(resId))
    }

    @JvmStatic
    fun show(context: Context?, message: CharSequence?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext ?: context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showShort(context: Context?, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showShort(context: Context?, message: CharSequence?) = show(context, message)

    @JvmStatic
    fun showToast(context: Context?, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?) = show(context, message)

    /** Tells the user that text was copied to the clipboard. */
    @JvmStatic
    fun showCopyTip(context: Context?, tip: CharSequence?) = show(context, tip)
}

typealias Toaster = ToastHelper

typealias ToastUtil = ToastHelper
