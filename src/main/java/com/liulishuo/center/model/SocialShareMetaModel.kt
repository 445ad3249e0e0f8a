/*
 * Bundles one share request's type, campaign, source, content and offered channels.
 */
package com.liulishuo.center.model

data class SocialShareMetaModel(
    val shareType: SocialShareType,
    val shareCampaign: SocialShareCampaign,
    val shareSource: SocialShareShareSourceModel,
    val shareData: SocialShareDataModel,
    val shareChannels: List<SocialShareChannelModel>
)
