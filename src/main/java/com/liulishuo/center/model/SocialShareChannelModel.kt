/*
 * Describes one share target: a fixed type, a mutable channel, optional data, campaign and source
 * models, and an icon and title.
 */
package com.liulishuo.center.model

/**
 * The var fields count in equals and hashCode, so changing them while the object sits in a hashed
 * collection breaks lookup.
 */
data class SocialShareChannelModel(
        val shareType: SocialShareType,
        var shareChannel: String,
        var shareData: SocialShareDataModel? = null,
        var shareCampaign: SocialShareCampaign? = null,
        var shareSource: SocialShareShareSourceModel? = null,
        val icon: String? = null,
        val title: String? = null

)
