/*
 * True when every asset of the activity is already available locally; an activity with no assets
 * counts as finished, because all on an empty list returns true.
 */
package exercise.activity

import asset.download.isAvailableLocally
import com.liulishuo.lingochamp.exercise.base.data.ActivityData

fun ActivityData.isAllFinished(): Boolean {
    return this.assets.all { it.isAvailableLocally }
}
