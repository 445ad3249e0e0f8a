/*
 * Invoking this object calls the shared API client's createService for MineApi.
 */
package com.liulishuo.lingochamp.mine.api

import api.ApiManager

internal object MineApiFactory : () -> MineApi {
    override fun invoke(): MineApi = ApiManager.apiClient.createService(MineApi::class.java)
}
