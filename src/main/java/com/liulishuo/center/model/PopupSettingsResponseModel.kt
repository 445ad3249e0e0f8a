/*
 * Wraps the list of popup settings as one Serializable response object.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class PopupSettingsResponseModel(
    val settings: List<PopupSettingModel>
) : Serializable
