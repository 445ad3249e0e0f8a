package com.liulishuo.lingochamp.mine.api

import api.ApiManager

internal object PtApiImpl2 : () -> PtApi {
    /**
     * The result is cast, so a client that returns any other type throws ClassCastException here.
     */
    override fun invoke(): PtApi = ApiManager.apiClient.createServiceKt(PtApi::class)
}
