/*
 * Supplies the user level list from a stored copy and refreshes it from the server when the stored
 * save time is more than a day old. observeLevels reads the cache, may fetch and store through
 * saveLevels, then emits the list or an error. Before emitting it seeds the For-U level id from
 * the first level if none is set.
 */
package com.liulishuo.center.utils

import api.ApiManager
import app.account.AccountModule
import app.logging.CenterLog
import app.storage.ConfigKeys
import com.liulishuo.center.api.UserLevelsApi
import com.liulishuo.model.user.LevelModel
import com.liulishuo.net.api.ApiExecutionType
import io.reactivex.Single
object LevelCache {
    fun observeLevels(): Single<ArrayList<LevelModel>> = Single.create {
        var levels = getCachedLevels()
        // 24 小时更新一次
        val lastSaveTime = AccountModule.instance.getLong2(ConfigKeys.LevelsKeys.levelsSaveTimeKey, 0L)
        // 24*60*60*1000 = 86,400,000 ms; a missing save time reads as 0, so the first call always
        // fetches.
        if (System.currentTimeMillis() - lastSaveTime > 24 * 60 * 60 * 1000) {
            CenterLog.logDebug(this, "levels cache expired")
            try {
                // The request runs blocking inside the Single, on whatever scheduler subscribes to
                // it.
                val levelsModel = ApiManager.apiClient.createApi(
                        UserLevelsApi::class.java, ApiExecutionType.CommonType).getMetadataUserLevels()
                val resLevels = levelsModel.levels
                // An empty reply neither replaces the stored list nor moves the save time, so the
                // next call tries again.
                if (resLevels.isNotEmpty()) {
                    saveLevels(resLevels)
                    levels = resLevels
                }
            } catch (e: Exception) {
                // 请求失败时沿用缓存
            }
        }
        levels?.let { it1 ->
            if (SettingsSyncManager.getForuLevelId().isNullOrEmpty()) {
                SettingsSyncManager.setForuLevelId(it1[0].id)
            }
            it.onSuccess(it1)
        } ?: it.tryOnError(Exception("query levels failed"))
    }

    fun saveLevels(levels: ArrayList<LevelModel>) {
        AccountModule.instance.putObjectAsync(ConfigKeys.LevelsKeys.levelsKey, levels)
        // The save time is stamped only for non-empty lists, so storing an empty list leaves the
        // cache counted as expired.
        if (levels.isNotEmpty()) {
            AccountModule.instance.putAsync(ConfigKeys.LevelsKeys.levelsSaveTimeKey, System.currentTimeMillis())
        }
    }

    fun getCachedLevels(): ArrayList<LevelModel>? {
        return AccountModule.instance.getObject(ConfigKeys.LevelsKeys.levelsKey) as ArrayList<LevelModel>?
    }
}
