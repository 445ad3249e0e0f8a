/*
 * A click handler, called as a function, that routes to the banner's target URL and then logs
 * "click_banner". If the target has a "url" query parameter, bannerCode and enterFrom are added to
 * that nested URL, and the outer query is rebuilt around the new value. The event is logged even
 * when the model or its target URL is null.
 */
package com.liulishuo.center.viewholder

import android.net.Uri
import analytics.BufferedUmsSink
import com.liulishuo.banner.HomeBannerItemModel
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.router.LCRouter

private class HomeBannerClickAction(
        private val bannerModel: HomeBannerItemModel?,
        private val bannerUmsAction: BufferedUmsSink,
        private val homeBannerVH: HomeBannerVH
) : () -> Unit {

    override fun invoke() {
        bannerModel?.targetUrl?.let { targetUrl ->
            var routerUri = Uri.parse(targetUrl)
            routerUri.getQueryParameter("url")?.let { schemaUrl ->
                val builtSchemaUri = Uri.parse(schemaUrl)
                        .buildUpon().appendQueryParameter("bannerCode", bannerModel.code)
                        .appendQueryParameter("enterFrom", EntranceType.BANNER.value.toString())
                        .build()
                // The query is cleared and rebuilt so "url" can be replaced in place. Because
                // getQueryParameter returns only the first value, only a key's first value is
                // carried over.
                val builder = routerUri.buildUpon().clearQuery()
                for (key in routerUri.queryParameterNames) {
                    if (key == "url") {
                        builder.appendQueryParameter(key, builtSchemaUri.toString())
                    } else {
                        builder.appendQueryParameter(key, routerUri.getQueryParameter(key))
                    }
                }
                routerUri = builder.build()
            }
            LCRouter.route(routerUri)
        }
        // With a null model, banner_id is the text "null" and first_exposure is "0".
        bannerUmsAction.doUmsAction("click_banner", mapOf(
                "banner_id" to "${bannerModel?.code}",
                "banner_position" to if (HomeBannerVH.isLingoVideo(homeBannerVH)) "lingovideo" else "lingospeak",
                "first_exposure" to if (bannerModel?.firstExposure == true) "1" else "0"
        ))
    }

}
