package com.liulishuo.center.api

import api.ApiManager

private object PtApiCompanionImpl2 : () -> PtApi {
    /**
     * Calls create on every invoke; nothing is cached here.
     */
    override fun invoke() = ApiManager.instance.getApiClient().create(PtApi::class.java)
}
