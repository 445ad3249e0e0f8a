/*
 * Retrofit declarations for two profile calls: a paged GET of check-in records and a PUT that
 * sends a UserInfoModel as the request body, whose reply arrives as an RxJava Single.
 */
package com.liulishuo.lingochamp.mine.api;

import com.liulishuo.lingochamp.mine.model.CheckInRecordResponseModel;
import com.liulishuo.model.common.BaseResponseModel;
import com.liulishuo.model.user.UserInfoModel;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MineApi {
    @GET("checkin/records")
    @NotNull
    CheckInRecordResponseModel getCheckInRecords(@Query("page")int currentPage, @Query("pageSize") int pageSize);

    @PUT("users/profile")
    @NotNull
    Single<BaseResponseModel> updateProfile(@Body @NotNull UserInfoModel userInfo);
}
