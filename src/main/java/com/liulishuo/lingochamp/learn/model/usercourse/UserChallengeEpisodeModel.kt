/*
 * Wraps a single user activity as a challenge episode.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

data class UserChallengeEpisodeModel(val activity: UserActivityModel)
