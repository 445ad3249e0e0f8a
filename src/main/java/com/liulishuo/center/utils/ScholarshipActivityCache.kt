/*
 * Caches the user's scholarship activity under a fixed key and, through the added strategy,
 * refreshes it when the user logs in. loadData fetches the user's activities and keeps only the
 * first. When there are none it emits an empty model, so the Single still succeeds.
 */
package com.liulishuo.center.utils

import com.liulishuo.center.api.ActivityApi
import com.liulishuo.center.model.UserActivityInfoModel
import io.reactivex.Single
object ScholarshipActivityCache : AbstractDataCache<UserActivityInfoModel>() {

    private var cacheKey = "data_scholarship"

    override fun initDataCache() {
        super.initDataCache()
        addStrategy(RefreshOnLoginStrategy(this))
    }

    override fun getCacheKey(): String {
        return this.cacheKey
    }

    override fun loadData(): Single<UserActivityInfoModel> {
        return ActivityApi.IMPL.getUserActivityInfo("01EDDQLDCBKIJLXXXXCGSRDJPG", "01V3VISTI0S0EQI8IT3CUW4MKM")
                .map {
                    if (!it.userActivities.isEmpty()) {
                        it.userActivities[0]
                    } else {
                        UserActivityInfoModel()
                    }
                }
    }

}
