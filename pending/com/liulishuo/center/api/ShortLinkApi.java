package com.liulishuo.center.api;

import com.liulishuo.center.model.CreateShortLinkReqModel;
import com.liulishuo.center.model.CreateShortLinkResModel;

import io.reactivex.w_2;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts the request model to short_links and returns the created link wrapped in w_2.
 */
public interface ShortLinkApi {
    @NotNull
    @POST("short_links")
    w_2<CreateShortLinkResModel> createShortLink(@Body @NotNull CreateShortLinkReqModel request);
}
