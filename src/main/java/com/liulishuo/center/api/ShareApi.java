/*
 * Declares the share endpoint: postShare sends the message model as the body to shares and emits
 * one response through Single. The nested provider builds the base URL as the share host plus v1/.
 * Callers reach its single instance through urlProvider.
 */
package com.liulishuo.center.api;

import com.liulishuo.model.share.ShareMessageModel;
import com.liulishuo.model.share.ShareResponseModel;
import com.liulishuo.sdk.config.LCAppConfig;

import io.reactivex.Single;
import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShareApi {
    final class ShareUrlProvider {

        static final ShareUrlProvider instance = new ShareUrlProvider();

        @NotNull
        public final String getBaseUrl() {
            return LCAppConfig.Host.SHARE.url() + "v1/";
        }

        private ShareUrlProvider() {
        }
    }

    @NotNull
    ShareApi.ShareUrlProvider urlProvider = ShareUrlProvider.instance;


    @NotNull
    @POST("shares")
    Single<ShareResponseModel> postShare(@Body @NotNull ShareMessageModel shareMessageModel);
}
