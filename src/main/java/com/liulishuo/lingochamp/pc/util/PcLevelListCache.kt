/*
 * Keeps the level list in user-scoped preferences through the shared companion instance; reads
 * return an empty list when nothing is stored.
 */
package com.liulishuo.lingochamp.pc.util

import app.account.UserScopedPrefs
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import java.io.IOException
import java.util.ArrayList

class PcLevelListCache : UserScopedPrefs("lc.pc.lesson.level.list.cache") {

    val levelList: ArrayList<PCLevelModel>
        get() {
            return getObject("key.pc.lesson.level.list") as ArrayList<PCLevelModel>? ?: ArrayList()
        }

    fun saveLevelList(levelList: ArrayList<PCLevelModel>) {
        try {
            // An IOException is printed and not rethrown, so callers carry on with their fetched
            // data.
            putObject("key.pc.lesson.level.list", levelList)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object {
        val instance = PcLevelListCache()
    }

}
