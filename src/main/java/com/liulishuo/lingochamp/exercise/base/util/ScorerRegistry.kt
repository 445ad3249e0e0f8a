/*
 * Keeps scorer assets in a caller-owned map under the key feature plus "_scorer". A null feature
 * finds nothing, and a null feature or scorer is not stored and returns false.
 */
package com.liulishuo.lingochamp.exercise.base.util

import asset.download.Asset

/**
 * 注册scorer
 */
object ScorerRegistry {

    fun getScorer(feature: String?, localAssets: Map<String, Asset>): Asset? =
        feature?.let { localAssets["${feature}_scorer"] }

    fun registerScorer(
        feature: String?,
        scorer: Asset?,
        localAssets: MutableMap<String, Asset>
    ): Boolean {
        if (feature == null || scorer == null) {
            return false
        }
        localAssets["${feature}_scorer"] = scorer
        return true
    }
}
