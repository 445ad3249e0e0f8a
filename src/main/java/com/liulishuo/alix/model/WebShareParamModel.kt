/*
 * Carries the parameters for one share request as a single value: text, media links, a
 * Base64-encoded image, share type and channel, mini program settings, and error, success and
 * cancel strings.
 */
package com.liulishuo.alix.model

/**
 * Only the five miniProgram properties are var, so they can be changed after construction; equals,
 * hashCode and copy cover all seventeen properties.
 */
data class WebShareParamModel(
        val title: String?,
        val content: String?,
        val urlMusic: String?,
        val urlImage: String?,
        val urlWebPage: String?,
        val urlIcon: String?,
        val encodeImageInBase64: String?,
        val shareType: Int,
        val shareChannel: Int,
        var miniProgramId: String?,
        var miniProgramPath: String?,
        var miniProgramType: Int?,
        var miniProgramWithShareTicket: Boolean?,
        var miniProgramWebPageUrl: String?,
        val error: String?,
        val success: String?,
        val cancel: String?
)
