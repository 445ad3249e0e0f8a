/*
 * Mutable holder for two nullable strings, success and token, both kept as text and both null
 * until their setters run.
 */
package com.liulishuo.lingochamp.web.model;

import org.jetbrains.annotations.Nullable;

public final class TokenInvalidModel {
    @Nullable
    private String success;
    @Nullable
    private String token;

    @Nullable
    public final String getSuccess() {
        return this.success;
    }

    public final void setSuccess(@Nullable String success) {
        this.success = success;
    }

    @Nullable
    public final String getToken() {
        return this.token;
    }

    public final void setToken(@Nullable String token) {
        this.token = token;
    }
}
