/*
 * Wraps one SocialShareResult so a share's outcome travels as an object.
 */
package com.liulishuo.center.model

data class SocialShareResultModel(
    val result: SocialShareResult
)
