package com.liulishuo.center.api;

import com.liulishuo.center.model.CreateShortLinkReqModel;
import com.liulishuo.center.model.CreateShortLinkResModel;

import io.reactivex.Single;
import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts the request model to short_links and returns the created link wrapped in Single.
 */
public interface ShortLinkApi {
    @NotNull
    @POST("short_links")
    Single<CreateShortLinkResModel> createShortLink(@Body @NotNull CreateShortLinkReqModel request);
}
