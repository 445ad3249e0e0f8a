package glide.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * The app's one image loader (Glide): loads a URL, file path or resource into an ImageView.
 */
object ImageLoader {

    /** Loads [path] into [imageView], with rounded corners of [radius] px and as a GIF when [isGif]. */
    @JvmStatic
    @JvmOverloads
    fun load(imageView: ImageView, path: String?, radius: Float = 0f, isGif: Boolean = false) {
        val options = if (radius > 0f) RequestOptions().transform(CenterCrop(), RoundedCorners(radius.toInt()))
        else RequestOptions()
        val glide = Glide.with(imageView)
        if (isGif) {
            glide.asGif().load(path).apply(options).into(imageView)
        } else {
            glide.load(path).listener(ImageLoadListener(path ?: "")).apply(options).into(imageView)
        }
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, path: String?) = load(imageView, path)

    @JvmStatic
    fun loadImage(imageView: ImageView, @DrawableRes resId: Int) {
        Glide.with(imageView).load(resId).into(imageView)
    }

    @JvmStatic
    fun loadUrl(imageView: ImageView, url: String?) = load(imageView, url)

    /** Loads an avatar, cropped to a circle. */
    @JvmStatic
    fun loadAvatar(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).listener(ImageLoadListener(url ?: ""))
            .apply(RequestOptions.circleCropTransform()).into(imageView)
    }

    /** Loads [url] when given, else the resource [resId]. */
    @JvmStatic
    fun loadInto(imageView: ImageView, url: String?, @DrawableRes resId: Int) {
        if (url.isNullOrEmpty()) {
            if (resId != 0) imageView.setImageResource(resId)
        } else {
            Glide.with(imageView).load(url).listener(ImageLoadListener(url))
                .apply(RequestOptions().placeholder(resId).error(resId)).into(imageView)
        }
    }

    /** A load that shows [placeholder] until [url] is in; it runs once, on display() or start(). */
    @JvmStatic
    @JvmOverloads
    fun display(imageView: ImageView, url: String?, @DrawableRes placeholder: Int = 0): Display =
        Display(imageView, url, placeholder).also { it.start() }

    class Display internal constructor(
        private val imageView: ImageView,
        private val url: String?,
        private val placeholder: Int
    ) {
        private var started = false

        fun start() {
            if (started) return
            started = true
            Glide.with(imageView).load(url).listener(ImageLoadListener(url ?: ""))
                .apply(RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView)
        }
    }
}
