/*
 * Declares one GET to pt/status, which returns the status model directly.
 */
package com.liulishuo.center.api;

import com.liulishuo.model.pt.PTStatusResponseModel;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;

public interface PtStatusApi {
    @NotNull
    @GET("pt/status")
    PTStatusResponseModel getPtStatus();
}
