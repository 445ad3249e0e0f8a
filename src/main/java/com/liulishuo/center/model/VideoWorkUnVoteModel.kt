/*
 * Mutable holder for one video work id, defaulting to empty.
 */
package com.liulishuo.center.model

data class VideoWorkUnVoteModel(var videoWorkId: String = "")
