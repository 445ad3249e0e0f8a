// Stand-in for the Alix SDK's event logger (the SDK is not in the tree): events go to the tracker
// the host registered.
package com.liulishuo.alix

import app.alix.AlixRegistry

object AlixEventLogger {
    fun logEvent(category: String, eventDefId: String, params: Map<String, Any>) =
        AlixRegistry.alixTracker.logEvent(category, eventDefId, params)

    fun logEventWithPairs(category: String, eventDefId: String, vararg pairs: Pair<String, Any?>) =
        logEvent(category, eventDefId, pairs.associate { (k, v) -> k to (v ?: "[null]") })
}
