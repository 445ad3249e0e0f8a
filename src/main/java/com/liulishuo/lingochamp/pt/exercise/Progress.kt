/*
 * Mutable, serializable progress counter with its max, kept inside PTState.
 */
package com.liulishuo.lingochamp.pt.exercise

import java.io.Serializable

data class Progress(
    var progress: Int,
    var max: Int,
) : Serializable {

    companion object {
        const val ACTIVITY_STARTING_PROGRESS = 1
        const val DEFAULT_PART_MAX_PROGRESS = 25
    }
}
