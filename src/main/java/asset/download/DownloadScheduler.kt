/*
 * Connects a refresh controller to an asset source and registers itself as the controller's
 * refresher at construction. cancel asks the controller to refresh if needed. A trigger calls
 * notifyEmpty, which has an empty body.
 */
package asset.download

import android.content.Context
import io.reactivex.disposables.Disposable
import java.util.concurrent.PriorityBlockingQueue

class DownloadScheduler internal constructor(private val trigger: AssetRefreshController, private val source: AssetSource) : AssetRefresher {
    /**
     * Higher counts come out first: with counts 3 and 7, the 7 is taken first.
     */
    private val tasks = PriorityBlockingQueue<AssetCounter>(5, Comparator { q, q1 -> q1.count - q.count })
    private var disposable: Disposable? = null

    constructor(context: Context) : this(AssetRefreshController(context), CdnAssetSource(context))

    init {
        trigger.refresher = this
    }

    override val isCancelled: Boolean
        get() = disposable?.isDisposed == true

    override fun onTrigger() {
        notifyEmpty()
    }

    fun cancel() {
        trigger.refreshIfNeeded()
    }

    private fun notifyEmpty() {
    }

    companion object
}
