/*
 * Holds one category's icon URL, ids, topic name and State; every field defaults to empty text or
 * State.UNKNOWN_STATE.
 */
package com.liulishuo.lingochamp.videocourse.model

import com.liulishuo.video_course.content.State

data class CategoryModel(val iconUrl: String = "",
                         val id: String = "",
                         val localizedId: String = "",
                         val state: State = State.UNKNOWN_STATE,
                         val topicName: String = "")
