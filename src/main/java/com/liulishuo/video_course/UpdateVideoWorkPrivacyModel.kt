/*
 * Carries the privacy value to apply to a video work.
 */
package com.liulishuo.video_course

data class UpdateVideoWorkPrivacyModel(
        val privacy: VideoWorkPrivacy
)
