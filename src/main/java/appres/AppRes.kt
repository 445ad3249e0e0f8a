package appres

import androidx.annotation.StringRes
import app.build.AppContextHolder

/** Reads a string of the app's resources through the application context. */
fun getString(@StringRes resId: Int): String = AppContextHolder.getContext()!!.getString(resId)
