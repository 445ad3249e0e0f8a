/*
 * Builds the link placed in a social share, choosing a URL template by share campaign. Most
 * templates take the current user's login name from UserHelper plus, by campaign, the share id,
 * channel, a fixed "more_share" source, the caller's loginName or the study language. Campaigns
 * not handled, and video report sources outside the listed groups, yield an empty string.
 */
package com.liulishuo.center.utils

import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.SocialShareCampaign
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.model.SocialShareSource
import com.liulishuo.sdk.config.LCAppConfig

object SocialShareUrlBuilder {

    /**
     * loginName comes from the caller and is passed beside the current user's own login name; only
     * the invite-friend, video and AI mate templates use it.
     */
    fun buildShareUrl(metaModel: SocialShareChannelModel, loginName: String?): String {
        var url = ""
        // Missing share data or id becomes an empty id rather than null.
        val shareId = metaModel.shareData?.shareId ?: ""
        val utmSource = "more_share"
        when (metaModel.shareCampaign) {
            SocialShareCampaign.Invite_friend -> {
                url = LCAppConfig.WebUrls.inviteFriendsUrl(UserHelper.getLoginName(), loginName, metaModel.shareChannel)
            }

            SocialShareCampaign.EVERYDAY_SENTENCE -> {
                url = LCAppConfig.WebUrls.everydayShareUrl(UserHelper.getLoginName(), shareId, utmSource,
                        metaModel.shareData?.platformCoverUrl ?: "")
            }
            // 检测报告
            SocialShareCampaign.Speaking_report -> {
                // The channel is appended as a from_source parameter after the template's own
                // query, which is why it starts with "&".
                url = LCAppConfig.WebUrls.pronReportUrl(UserHelper.getLoginName(), shareId) + "&from_source=${metaModel.shareChannel}"
            }
            SocialShareCampaign.Lingovideo_report -> {
                val shareSource = metaModel.shareSource

                // Report and published-work sources share the video-work link, and list, learning
                // and recommendation sources reuse the invite-friend link; any other source leaves
                // the URL empty.
                if (shareSource == SocialShareSource.LINGOVIDEO_REPORT_PREVIEW.model ||
                        shareSource == SocialShareSource.LINGOVIDEO_VIDEO_WORK.model ||
                        shareSource == SocialShareSource.LINGOVIDEO_REPORT_PUBLISH.model) {
                    url = LCAppConfig.WebUrls.videoWorkShareUrl(UserHelper.getLoginName(), shareId, metaModel.shareChannel, loginName)
                } else if (shareSource == SocialShareSource.LINGOVIDEO_SEE_ALL.model ||
                        shareSource == SocialShareSource.LINGOVIDEO_FOR_U.model ||
                        shareSource == SocialShareSource.LINGOVIDEO_COMPLETED.model ||
                        shareSource == SocialShareSource.LINGOVIDEO_BULK_ADD.model ||
                        shareSource == SocialShareSource.LINGOVIDEO_LEARNING.model ||
                        shareSource == SocialShareSource.LINGOVIDEO_REC.model) {
                    if (shareSource != SocialShareSource.LINGOVIDEO_INFO.model) {
                        url = LCAppConfig.WebUrls.inviteFriendsUrl(UserHelper.getLoginName(), loginName, metaModel.shareChannel)
                    }
                }
            }
            SocialShareCampaign.STUDY_DAILY -> {
                url = LCAppConfig.WebUrls.studyDailyShareUrl(UserHelper.getLoginName(), shareId, utmSource)
            }
            SocialShareCampaign.PREMIUM_CODE -> {
                // The PREMIUM_CODE and PT_INVITE_FRIEND links are fixed URLs that take no user or
                // share data.
                url = LCAppConfig.WebUrls.productDetailsUrl()
            }
            SocialShareCampaign.SCHOLARSHIP_DAILY -> {
                url = LCAppConfig.WebUrls.scholarshipShareUrl(UserHelper.getLoginName(), shareId, utmSource)
            }
            SocialShareCampaign.PT_INVITE_FRIEND -> {
                url = LCAppConfig.WebUrls.ptEntryUrl()
            }
            SocialShareCampaign.AI_MATE -> {
                // The only template that also takes the current user's study language.
                url = LCAppConfig.WebUrls.aiMateShareUrl(
                        UserHelper.getLoginName(),
                        loginName,
                        metaModel.shareChannel,
                        UserHelper.getUser().studyLanguage)
            }
            else -> {
            }
        }
        return url
    }

}
