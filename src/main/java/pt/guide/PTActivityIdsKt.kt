/*
 * A warmup response yields each entry's activityId in order; otherwise suggestedActivityId is
 * returned, throwing when it is null.
 */
package pt.guide

import com.liulishuo.lingochamp.pt.model.PTNextActivityBundleModel

fun PTNextActivityBundleModel.collectActivityIds(): List<String> =
        response
                .takeIf { response.isWarmup }
                ?.run {
                    activityDataList.map { it.activityId }
                }
                ?: response.suggestedActivityId!!
