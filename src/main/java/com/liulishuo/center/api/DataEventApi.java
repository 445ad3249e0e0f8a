package com.liulishuo.center.api;

import com.liulishuo.model.common.DateEventResponseModel;

import io.reactivex.Single;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Both methods post the same raw body to data_events. They differ only in return type: plain model
 * or Single.
 */
public interface DataEventApi {
    @NotNull
    @POST("data_events")
    DateEventResponseModel postDataEvents(@Body @NotNull RequestBody body);

    @NotNull
    @POST("data_events")
    Single<DateEventResponseModel> postDataEventsRx(@Body @NotNull RequestBody body);
}
