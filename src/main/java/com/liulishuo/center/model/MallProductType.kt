package com.liulishuo.center.model

/** Store product type: subscription or consumable (server enum, by name). */
enum class MallProductType {
    MPT_SUBSCRIPTION,
    MPT_CONSUMABLE
}
