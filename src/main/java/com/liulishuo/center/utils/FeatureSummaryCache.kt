/*
 * Turns the server's feature list into a FeatureSummaryModel of ten on/off flags and keeps the
 * last result in memory. fetchSummary answers from memory when a summary exists; otherwise it
 * calls the feature API and stores the mapped summary only on success. refresh clears the memory
 * and starts a new fetch.
 */
package com.liulishuo.center.utils

import com.liulishuo.center.api.FeatureApi
import com.liulishuo.center.model.FeatureModel
import com.liulishuo.center.model.FeatureSummaryModel
import com.liulishuo.center.model.FeaturesResponseModel
import com.liulishuo.ui.subscriber.subscribeSilently
import io.reactivex.Single

object FeatureSummaryCache {
    /** The last summary fetched from the server; null until one has been. */
    var cachedSummary: FeatureSummaryModel? = null
        private set
    private fun toSummary(response: FeaturesResponseModel): FeatureSummaryModel {
        // Each flag is true when at least one feature of that kind is enabled; a kind absent from
        // the response yields false.
        return FeatureSummaryModel(
            response.features.any { it.kind == FeatureModel.Kind.VIDEO_COURSE_SHARE && it.enable },
            response.features.any { it.kind == FeatureModel.Kind.LINGO_GROUP_ACCESS && it.enable },
            response.features.any { it.kind == FeatureModel.Kind.NOTIFICATION_LIST && it.enable },
            response.features.any { it.kind == FeatureModel.Kind.NOTIFICATION_STATE && it.enable },
            response.features.any { it.kind == FeatureModel.Kind.HOME_EXPERIMENT && it.enable },
            response.features.any { it.kind == FeatureModel.Kind.SHOW_ALIX_ENTRANCE && it.enable },
            response.features.any { it.kind == FeatureModel.Kind.BUSINESS_ENGLISH_ACCESS && it.enable },
            response.features.any { it.kind == FeatureModel.Kind.LIBRA_EXPERIMENT && it.enable },
            response.features.any { it.kind == FeatureModel.Kind.PC_GLOSSARY_ENTRANCE && it.enable },
            response.features.any { it.kind == FeatureModel.Kind.CHAT_ENTRANCE && it.enable }
        )
    }

    private fun cacheSummary(summary: FeatureSummaryModel) {
        cachedSummary = summary
    }

    fun fetchSummary(): Single<FeatureSummaryModel> {
        val cached = cachedSummary
        return if (cached == null) {
            // Until a fetch succeeds, every call goes to the API again, and a failed fetch leaves
            // cachedSummary null.
            FeatureApi.IMPL.features.map { toSummary(it) }.doOnSuccess { cacheSummary(it) }
        } else Single.just(cached)
    }

    fun refresh() {
        cachedSummary = null
        fetchSummary().subscribeSilently()
    }
}
