package com.liulishuo.center.utils

import android.annotation.SuppressLint
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.user.User

/**
 * A strategy that will refresh the bound data cache when user is logged in.
 */
internal class RefreshOnLoginStrategy(private val cache: RefreshableCache<*>) : CacheStrategy {
    @SuppressLint("CheckResult")
    override fun start() {
        UserHelper.userSubject.subscribe { user: User -> refreshIfLoggedIn(user) }
    }

    private fun refreshIfLoggedIn(user: User) {
        if (UserHelper.isLoggedIn) {
            cache.request()
        }
    }
}
