package com.liulishuo.net.api

/** How the calls of a created REST service are executed: plain Call, RxJava 1 or RxJava 2 types. */
enum class ApiExecutionType {
    CommonType,
    RxJava1,
    RxJava2
}
