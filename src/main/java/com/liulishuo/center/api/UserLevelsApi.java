/*
 * Declares one GET to metadata/user/levels, which returns the user-levels model directly, without
 * Single.
 */
package com.liulishuo.center.api;

import com.liulishuo.model.user.MetadataUserLevelsModel;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;

public interface UserLevelsApi {
    @NotNull
    @GET("metadata/user/levels")
    MetadataUserLevelsModel getMetadataUserLevels();
}
