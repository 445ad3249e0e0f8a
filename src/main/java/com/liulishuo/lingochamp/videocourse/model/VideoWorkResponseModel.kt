/*
 * Data holder for a single id string, with data-class equality and copy.
 */
package com.liulishuo.lingochamp.videocourse.model

data class VideoWorkResponseModel(
    var id: String
)
