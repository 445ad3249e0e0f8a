/*
 * Holds one product page's configuration: page id, product id lists, and activity and campaign
 * content, all serializable together.
 */
package com.liulishuo.center.model

import java.io.Serializable

/**
 * The two older product id lists are marked deprecated next to productIdsV2; the content fields
 * are mutable and default to empty models or null.
 */
data class ProductPageConfigModel(
    val pageId: String,
    @Deprecated("https://git.example/common/protos/-/merge_requests/8344/diffs")
    val productIds: List<String>,
    @Deprecated("https://git.example/common/protos/-/merge_requests/8344/diffs")
    val consumableProductIds: List<String>,
    val productIdsV2: List<ProductIdsV2>,
    var activityContent: ActivityContentModel = ActivityContentModel(),
    var activityExtraContent: ActivityExtraContentModel = ActivityExtraContentModel(),
    var businessType: String? = null,
    var campaignContentI18n: CampaignContentModel? = null,
    var campaignExtraContent: CampaignExtraContentModel? = null
) : Serializable
