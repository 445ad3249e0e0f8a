package com.liulishuo.flutter_center.channel.result

/**
 * What a website purchase from the presale page buys, matched by its lowercase name.
 */
enum class PresaleKind {
    BUY_POINT_COUNT,
    BUY_SOURCE
}
