package com.liulishuo.model.premium

/** State of a store (tripartite) subscription, as the server reports it. */
enum class TripartiteStatus {
    TRIPARTITE_STATUS_UNKNOWN,
    TRIPARTITE_STATUS_EFFECTIVE,
    TRIPARTITE_STATUS_TERMINAL
}

/** Store a tripartite subscription was bought in. */
enum class TripartitePlatform {
    TRIPARTITE_PLATFORM_UNKNOWN,
    TRIPARTITE_PLATFORM_GOOGLE_PLAY
}

/** State of the user's Google Play account for subscriptions. */
enum class GPAccountStatus {
    GP_ACCOUNT_STATUS_UNKNOWN,
    GP_ACCOUNT_STATUS_ACCOUNT_HOLD,
    GP_ACCOUNT_STATUS_PAUSED
}

/** How an interest was granted; by order means bought. */
enum class ShipmentType {
    SHIPMENT_UNKNOWN,
    SHIPMENT_BY_ORDER
}
