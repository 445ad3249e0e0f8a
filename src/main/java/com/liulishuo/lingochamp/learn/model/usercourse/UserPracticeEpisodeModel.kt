/*
 * Holds the activities that make up one practice episode.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

data class UserPracticeEpisodeModel(
    val activities: List<UserActivityModel>
)
