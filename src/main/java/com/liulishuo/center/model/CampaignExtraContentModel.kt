/*
 * Serializable campaign styling values; every field defaults to empty except countdown, which
 * callers must pass, possibly as null.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class CampaignExtraContentModel(
        var themeColorStop: List<String> = emptyList(),
        var accentColor: String = "",
        var bgImageUrl: String = "",
        var cardBgImageUrl: String = "",
        var countdown: CountdownModel?
) : Serializable
