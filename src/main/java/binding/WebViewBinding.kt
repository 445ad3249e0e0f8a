package binding

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.liulishuo.lingochamp.web.data.WebViewViewModel

/**
 * The web fragment's view of fragment_webview's generated binding ([web.binding.WebViewBinding]),
 * under the names the fragment uses.
 */
class WebViewBinding private constructor(private val inner: web.binding.WebViewBinding) {
    val root: View get() = inner.root
    val webContainer get() = inner.webviewContainer
    val webFrame get() = inner.navigationView
    val backButton get() = inner.leftButton
    val transitionRoot get() = inner.rootLayout
    val loadingView get() = inner.loadingView

    var lifecycleOwner: LifecycleOwner?
        get() = inner.lifecycleOwner
        set(value) {
            inner.lifecycleOwner = value
        }

    var viewModel: WebViewViewModel?
        get() = inner.viewModel
        set(value) = inner.setViewModel(value)

    /** The navigation bar's back/close button listener (the layout's clickListener variable). */
    fun setOnNavigationClickListener(listener: View.OnClickListener?) = inner.setClickListener(listener)

    companion object {
        fun bind(view: View) = WebViewBinding(web.binding.WebViewBinding.bind(view))
    }
}
