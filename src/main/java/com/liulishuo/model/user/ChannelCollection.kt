package com.liulishuo.model.user

/** How the user heard of the app (profile field "channelCollection"); UNKNOWN when not given. */
enum class ChannelCollection {
    UNKNOWN
}
