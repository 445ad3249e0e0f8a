/*
 * Subscription state whose defaults describe an expired subscription with zero start and end
 * times.
 */
package com.liulishuo.model.premium

data class SubscriptionInfoResponseModel(
    val isExpired:Boolean = true,//是否已过期
    val originalUserId:String = "",//第一次购买时用户ID
    val startedAt:Long = 0L,//开始订阅的日期
    val expiredAt:Long = 0L,//过期日期
)
