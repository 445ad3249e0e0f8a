/*
 * Lets Flutter read and replace the share meta held by ShareManager, and start a share on one
 * channel listed in that meta. For shareTo to find a channel, setShareMeta must have stored a meta
 * that contains it. shareTo resolves the request through buildModel and answers FAILURE when no
 * usable channel matches. Otherwise it answers with whatever result ShareManager passes to its
 * callback. The companion holds one optional shared instance, which getOrCreate creates lazily.
 */
package com.liulishuo.flutter_center.channel.impl

import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.model.SocialShareMetaModel
import com.liulishuo.center.model.SocialShareResult
import com.liulishuo.center.model.SocialShareResultModel
import com.liulishuo.center.model.SocialShareType
import com.liulishuo.center.share.ShareManager
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import io.flutter.plugin.common.MethodChannel

/**
 * Every method here works on the shared ShareManager.getMetaModel(), so the meta set from Flutter is
 * what shareTo resolves channels against.
 */
class SocialShareBridge(methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel) {


    @FlutterFunction(name = METHOD_GET_SHARE)
    fun getShareMeta(result: MethodChannel.Result) {
        result.success(ShareManager.getMetaModel())
    }

    @FlutterFunction(name = METHOD_SET_SHARE)
    fun setShareMeta(result: MethodChannel.Result, mMeta: SocialShareMetaModel) {
        // This replaces the meta for all later calls, including the channel lookup in shareTo.
        ShareManager.setMetaModel(mMeta)
        result.success(SingleFlutterBridgeModel(true))
    }

    // Looks up the requested channel in the current share meta and fills its missing fields from the meta
    private fun buildModel(model: SocialShareChannelModel): SocialShareChannelModel? {
        val platform = ShareManager.getMetaModel()
        // Channel names match ignoring case, and if names repeat, the first one wins.
        val shareModel = platform?.shareChannels?.firstOrNull {
            it.shareChannel.equals(model.shareChannel, true)
        }

        // The channel must exist and have a type other than MIX. A MIX meta accepts any such type;
        // any other meta type must equal the channel's type exactly.
        return if (shareModel != null
                && shareModel.shareType != null
                && shareModel.shareType != SocialShareType.MIX
                && (ShareManager.getMetaModel()?.shareType == SocialShareType.MIX
                || shareModel.shareType == ShareManager.getMetaModel()?.shareType)) {
            // apply changes the channel object stored inside the meta, so the filled-in fields
            // stay on it for later shares.
            shareModel.apply {
                shareSource = shareSource ?: ShareManager.getMetaModel()?.shareSource
                shareCampaign = shareCampaign ?: ShareManager.getMetaModel()?.shareCampaign
                shareData = shareData ?: ShareManager.getMetaModel()?.shareData
            }
        } else {
            null
        }
    }

    @FlutterFunction(name = METHOD_SHARE)
    fun shareTo(result: MethodChannel.Result, mChannelModel: SocialShareChannelModel) {
        val channelModel = buildModel(mChannelModel)
        // A missing or mismatched channel fails at once, without calling ShareManager.
        if (channelModel == null) {
            result.success(SocialShareResultModel(SocialShareResult.FAILURE))
        } else {
            // The resolved channel is passed, not the raw request, so the fields filled from the
            // meta are included.
            ShareManager.startShare(mChannelModel = channelModel) {
                result.success(
                    SocialShareResultModel(it)
                )
            }
        }
    }

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/social_share"
        const val METHOD_SHARE = "shareTo"
        const val METHOD_GET_SHARE = "getShareMeta"
        const val METHOD_SET_SHARE = "setShareMeta"

        /**
         * setInstance(null) clears this field, so the next getOrCreate builds a new bridge with
         * the channel passed at that time.
         */
        private var instance: SocialShareBridge? = null

        fun getInstance(): SocialShareBridge? {
            return instance
        }

        /**
         * When an instance already exists, it is returned and the methodChannel argument is
         * ignored.
         */
        fun getOrCreate(methodChannel: MethodChannel): SocialShareBridge {
            if (getInstance() == null) {
                setInstance(SocialShareBridge(methodChannel))
            }
            return getInstance()!!
        }

        fun setInstance(value: SocialShareBridge?) {
            instance = value
        }
    }
}
