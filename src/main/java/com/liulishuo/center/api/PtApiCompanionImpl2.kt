/*
 * A private function object that asks the shared API client to create a PtApi on each invocation.
 */
package com.liulishuo.center.api

import api.ApiManager
import com.liulishuo.lingochamp.mine.api.PtApi

private object PtApiCompanionImpl2 : () -> PtApi {
    override fun invoke() = ApiManager.getApiClient().createApi(PtApi::class.java)
}
