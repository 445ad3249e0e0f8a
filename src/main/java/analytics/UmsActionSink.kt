/*
 * Each default method builds an action's or route's parameters from a fresh copy of the
 * implementer's context. Per-call extras then override the copied values without changing the
 * context, and the result goes to UmsTracker.
 */
package analytics

import ums.UmsParam

interface UmsActionSink {
  fun cloneUmsActionContext(): HashMap<String, String>

  fun doUmsAction(action: String, extra: Map<String, String>? = null) {
    val params = cloneUmsActionContext()
    extra?.forEach {
      params[it.key] = it.value
    }
    UmsTracker.onUserAction(action, params)
  }

  fun doUmsAction(action: String, vararg extra: UmsParam) {
    val params = cloneUmsActionContext()
    extra.forEach {
      params[it.name] = it.value ?: ""
    }
    UmsTracker.onUserAction(action, params)
  }

  fun routePage(name: String, category: String) {
    // An empty page name is not reported.
    if (name.isNotEmpty()) {
      UmsTracker.onRoute(name, category, cloneUmsActionContext())
    }
  }
}
