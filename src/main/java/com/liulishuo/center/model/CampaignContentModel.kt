/*
 * Serializable title and description list; the title may be null but starts empty.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class CampaignContentModel(
        var title: String? = "",
        var descriptionList: List<DescriptionModel> = listOf()
) : Serializable
