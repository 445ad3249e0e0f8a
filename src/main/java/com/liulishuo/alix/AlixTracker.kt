// Stand-in for the Alix SDK's tracker interface (the SDK is not in the tree), written from its
// callers: the host (AlixContext) sends these events to its analytics.
package com.liulishuo.alix

interface AlixTracker {
    fun logEvent(category: String, eventDefId: String, params: Map<String, Any>)
    fun logPageView(category: String, eventDefId: String, params: Map<String, Any>)
    fun logError(category: String, eventDefId: String, params: Map<String, Any>)

    /** The tracker the SDK was initialised with (one that drops events before that). */
    class Holder {
        private var tracker: AlixTracker = object : AlixTracker {
            override fun logEvent(category: String, eventDefId: String, params: Map<String, Any>) {}
            override fun logPageView(category: String, eventDefId: String, params: Map<String, Any>) {}
            override fun logError(category: String, eventDefId: String, params: Map<String, Any>) {}
        }

        fun get(): AlixTracker = tracker
        fun getTracker(): AlixTracker = tracker
        fun set(tracker: AlixTracker) {
            this.tracker = tracker
        }
    }

    companion object {
        @JvmField
        val holder = Holder()
    }
}
