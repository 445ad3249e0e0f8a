package com.liulishuo.center.utils

import app.prefs.AdminConfig

/**
 * Switches between two versions of a screen, read at the moment of the call.
 */
object FeatureFlags {

    /** The new home, when the server's feature list (FeatureSummaryCache) turned the home experiment on. */
    @JvmStatic
    fun isNewHomeEnabled(): Boolean = FeatureSummaryCache.cachedSummary?.homeExperiment == true

    /**
     * The alternate settings (goal steps, no help centre / rate us). The server's feature list has
     * no kind for it, so it is the admin switch "admin.bool.alt_settings", off unless set.
     */
    @JvmStatic
    fun isAltSettingsEnabled(): Boolean = AdminConfig.getBoolean2("admin.bool.alt_settings", false)
}
