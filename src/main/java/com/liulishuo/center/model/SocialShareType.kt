package com.liulishuo.center.model

/** What a social share carries. */
enum class SocialShareType {
    IMAGE,
    LINK,
    MIX,
    VIDEO
}
