package com.liulishuo.model.user

/**
 * A model that is used to collect users' information.
 * **/
data class UserPropertyRequestModel(
        var appVersion: String = "",
        var country: String = "",
        var deviceModel: String = "",
        var deviceBrand: String = "",
        var language: String = "",
        var timezoneName: String = "",
        var osVersion: String = "",
        var isNewRegister: Boolean = false,
        var afStatus: String? = null,
        var mediaSource: String? = null,
        var campaign: String? = null,
        var appsflyerId: String? = null
)
