/*
 * Implements Picasso's Target with callbacks that do nothing, ignoring the key passed in.
 */
package com.liulishuo.ui.monitor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class KeyedEmptyTarget(key: String) : Target {
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {}
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
}
