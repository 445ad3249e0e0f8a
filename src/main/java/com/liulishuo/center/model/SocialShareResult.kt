package com.liulishuo.center.model

/** Outcome of a social share. */
enum class SocialShareResult {
    SUCCESS,
    FAILURE,
    CANCEL,
    NOAPP
}
