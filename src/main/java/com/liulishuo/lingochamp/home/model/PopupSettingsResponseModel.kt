/*
 * Serializable wrapper holding a list of popup setting records.
 */
package com.liulishuo.lingochamp.home.model

import java.io.Serializable

data class PopupSettingsResponseModel(val settings: List<PopupSettingModel>) : Serializable
