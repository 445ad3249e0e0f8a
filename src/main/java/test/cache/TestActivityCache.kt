/*
 * Caches test activities in user-scoped preferences whose name carries the given id. It exposes
 * the stored list and whether that list is non-empty, and its save prints IOExceptions instead of
 * throwing them.
 */
package test.cache

import app.account.UserScopedPrefs
import com.liulishuo.lingochamp.lt.model.TestActivity
import java.io.IOException

class TestActivityCache(id: Int) : UserScopedPrefs("dw.lt.cache" + id) {

    val testActivities: ArrayList<TestActivity>?
        get() = getObject(ActivityKey) as ArrayList<TestActivity>?

    val testActivityInfo: Boolean
        get() {
            val activities = this.testActivities
            // A null list and an empty list both read as false.
            return activities != null && activities.size > 0
        }

    fun saveTestActivities(testActivities: ArrayList<TestActivity>) {
        try {
            putObject(ActivityKey, testActivities)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val ActivityKey = "key.test.activity"
    }

}
