/*
 * Logs the outcome of a Glide drawable load for a path, at debug level on success and at error
 * level with the exception on failure. Both callbacks return false, so Glide still applies its
 * default handling to the target.
 */
package glide.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import logging.Logger2

internal class ImageLoadListener(private val path: String) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        Logger2.debug(TAG, "success,path:$path")
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        Logger2.error(TAG, "failed,path:$path", e)
        return false
    }

    companion object {
        private const val TAG = "ImageViewExt"
    }

}
