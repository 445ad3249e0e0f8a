/*
 * Request model wrapping a mutable list of LinkSettingModel entries; settings has no default.
 */
package com.liulishuo.center.model

data class CreateShortLinkReqModel(
    var settings: ArrayList<LinkSettingModel>
)
