/*
 * Holds one nullable status code string; the final getter and setter read and store it unchanged,
 * null included.
 */
package com.liulishuo.lingochamp.pt.model;

import org.jetbrains.annotations.Nullable;

public class PTStatusModel {
    @Nullable
    private String code;

    @Nullable
    public final String getCode() {
        return this.code;
    }

    public final void setCode(@Nullable String value) {
        this.code = value;
    }
}
