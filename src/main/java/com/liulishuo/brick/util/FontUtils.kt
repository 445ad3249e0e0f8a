package com.liulishuo.brick.util

import android.content.Context
import android.graphics.Typeface

/**
 * The app's typeface loader: a font file from assets by name (e.g. "fonts/Gilroy-Bold.otf"),
 * loaded once and kept; the default typeface when the asset is missing.
 */
object FontUtils {

    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun getTypeface(name: String, context: Context): Typeface = synchronized(cache) {
        cache.getOrPut(name) {
            try {
                Typeface.createFromAsset(context.assets, name)
            } catch (e: RuntimeException) {
                Typeface.DEFAULT
            }
        }
    }

    @JvmStatic
    fun loadTypeface(name: String, context: Context): Typeface = getTypeface(name, context)

    @JvmStatic
    fun load(name: String, context: Context): Typeface = getTypeface(name, context)
}
