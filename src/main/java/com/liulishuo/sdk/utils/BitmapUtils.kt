package com.liulishuo.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import app.build.AppContextHolder
import java.io.File
import java.io.FileOutputStream

/** Bitmap helpers (written from their callers). */
object BitmapUtils {

    /** Writes the bitmap as PNG "<title>.png" under dirPath and returns the file's absolute path. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, title: String, dirPath: String): String {
        val dir = File(dirPath)
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "$title.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Decodes a drawable resource and scales it to width x height pixels. */
    @JvmStatic
    fun loadScaled(@DrawableRes resId: Int, width: Int, height: Int): Bitmap {
        val source = BitmapFactory.decodeResource(AppContextHolder.getContext().resources, resId)
        return Bitmap.createScaledBitmap(source, width.coerceAtLeast(1), height.coerceAtLeast(1), true)
    }
}
