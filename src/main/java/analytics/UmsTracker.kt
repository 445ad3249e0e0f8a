/*
 * Acts as the central path for UMS analytics. Each route or action is copied, passed to every
 * registered UmsListener, tagged with is_background while the app is backgrounded, logged and then
 * handed to UmsAgent2. The listener list and the background flag are state shared by all callers,
 * and the alias methods all go through onUserAction.
 */
package analytics

import android.content.Context
import com.liulishuo.ums.UmsAgent2
import logging.Logger2

object UmsTracker {
  private var isBackground = false

  /**
   * Listeners are called in the order they were added, and a listener added twice is called twice.
   */
  private val eventListeners = ArrayList<UmsListener>()

  fun addListener(listener: UmsListener) {
    eventListeners.add(listener)
  }

  fun startSession() {
    UmsAgent2.startSession()
  }

  fun endSession() {
    UmsAgent2.endSession()
  }

  fun logIssue(action: String, params: Map<String, String>) {
    // Issues are copied and sent directly, without listeners and without the background tag.
    val prunedParams = mutableMapOf<String, String>().apply {
      putAll(params)
    }
    Logger2.d(UmsTracker::class.simpleName, String.format("action = %s params = %s", action, prunedParams))
    UmsAgent2.logIssue(action, prunedParams)
  }

  fun initialize(context: Context) {
    UmsAgent2.initialize(context)
  }

  fun startTracking(context: Context) {
    UmsAgent2.startTracking(context)
  }

  fun onRoute(pageName: String, category: String, params: Map<String, String> = mapOf()) {
    val prunedParams = mutableMapOf<String, String>().apply {
      putAll(params)
    }
    eventListeners.forEach {
      it.onPageRoute(pageName, category, prunedParams)
    }
    // Listeners see the parameters before this tag is added.
    if (isBackground) {
      prunedParams["is_background"] = "1"
    }
    Logger2.d(UmsTracker::class.simpleName, "onRoute pageName = $pageName , params = $prunedParams")
    UmsAgent2.onRoute(pageName, category, prunedParams)
  }

  @JvmOverloads
  fun onUserAction(action: String, params: MutableMap<String, String> = mutableMapOf(), pageName: String? = null, category: String? = null) {
    // Unlike the copy made below, this writes page_name and category into the caller's own map,
    // and these arguments override any values already there.
    pageName?.let {
      params["page_name"] = it
    }
    category?.let {
      params["category"] = it
    }
    val prunedParams = mutableMapOf<String, String>().apply {
      putAll(params)
    }

    eventListeners.forEach {
      it.onAction(action, prunedParams)
    }
    if (isBackground) {
      prunedParams["is_background"] = "1"
    }
    Logger2.d(UmsTracker::class.simpleName, "onUserAction action = $action , params = $prunedParams")
    UmsAgent2.onUserAction(action, prunedParams)
  }

  // The same calls under the other names callers use.
  val instance: UmsTracker
    get() = this

  /**
   * The aliases pass a copy, so the caller's map is never changed.
   */
  fun trackEvent(action: String, params: Map<String, String> = mapOf()) = onUserAction(action, params.toMutableMap())

  fun trackAction(action: String, params: Map<String, String> = mapOf()) = onUserAction(action, params.toMutableMap())

  fun logEvent(action: String, params: Map<String, String> = mapOf()) = onUserAction(action, params.toMutableMap())

  /** Values of any type are sent as their text. */
  fun track(action: String, params: Map<String, Any?>, pageName: String? = null, category: String? = null) =
    onUserAction(action, params.mapValues { it.value.toString() }.toMutableMap(), pageName, category)

  fun setUserId(userId: String) {
    UmsAgent2.setUserId(userId)
  }

  fun reset() {
    UmsAgent2.reset()
  }

  fun setBackground(background: Boolean) {
    isBackground = background
  }

  /**
   * Implementations receive the copied parameter map, and FacebookAnalyticsListener is one of
   * them.
   */
  interface UmsListener {
    fun onPageRoute(pageName: String, category: String, params: Map<String, String>)
    fun onAction(action: String, params: Map<String, String>)
  }
}
