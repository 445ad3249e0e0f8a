/*
 * Holds a user's current and future interests and answers lookups filtered by language and
 * interest type. Only interests() memoizes its result, per (language, type) pair in a private map.
 * Every other query re-filters on each call. The level queries expand each match's
 * minLevel..maxLevel range into distinct integers, and expiredAt also searches the future
 * interests.
 */
package com.liulishuo.model.premium

import java.io.Serializable

data class UserEffectiveInterestsResponseModel(val interests : List<InterestModel> = emptyList(), val futureInterests : List<InterestModel> = emptyList()) : Serializable{
    /**
     * Declared outside the constructor, so data-class equals, hashCode and toString ignore it, and
     * a copy starts with an empty cache.
     */
    private val cache = HashMap<Pair<InterestLanguage, InterestType>, List<InterestModel>>()

    fun interests(language : InterestLanguage, bizTypeIn : InterestType) : List<InterestModel> {
        val key = Pair(language, bizTypeIn)
        // An empty result is a non-null list, so a lookup with no matches is cached and reused
        // too.
        cache[key]?.let { return it }
        val result = interests.filter { it.bizTypes.contains(bizTypeIn) && it.langs.contains(language) }
        cache[key] = result
        return result
    }

    fun interestsByOrder(language : InterestLanguage, bizType: InterestType) : List<InterestModel> = interests
            .filter { it.bizTypes.contains(bizType) && it.langs.contains(language) && it.shipmentType == ShipmentType.SHIPMENT_BY_ORDER}

    /**
     * Example: ranges 1..3 and 2..5 yield [1, 2, 3, 4, 5], and a range with min above max adds
     * nothing.
     */
    fun getInterestLevels(language : InterestLanguage, bizType : InterestType) : List<Int> {
        return interests
                .filter { it.langs.contains(language) && it.bizTypes.contains(bizType) }
                .map { IntRange(it.minLevel, it.maxLevel) }
                .flatten()
                .distinct()
    }

    fun getInterestLevelsByOrder(language : InterestLanguage, bizType: InterestType) : List<Int> =
            interests
                    .filter { it.langs.contains(language) && it.bizTypes.contains(bizType) && it.shipmentType == ShipmentType.SHIPMENT_BY_ORDER }
                    .map {IntRange(it.minLevel, it.maxLevel) }
                    .flatten()
                    .distinct()

    /**
     * 获取最晚过期(或者永不过期)的兴趣包过期时间
     */
    fun expiredAt(language : InterestLanguage, bizTypeIn: InterestType) : Long {
        // Future interests are merged in, so one that has not started yet can still supply the
        // latest expiry.
        val interestModels = ArrayList<InterestModel>()
        if(interests.isNotEmpty()) {
            interestModels.addAll(interests)
        }
        if(futureInterests.isNotEmpty()) {
            interestModels.addAll(futureInterests)
        }

        // 0 when nothing matches, -1 when a lifetime interest matches
        return (interestModels
                .filter { it.langs.contains(language) && it.bizTypes.contains(bizTypeIn) && (it.courseId?.isBlank() ?: true) }
                .map { if(it.isLifetime) Long.MAX_VALUE else it.expiredAt }
                .maxOrNull() ?: 0L)
                .let { if (it == Long.MAX_VALUE) -1L else it }
    }

    /**
     * Language is not checked, and only interests shipped by order that include the coupon type
     * pass.
     */
    fun  foreignTeacherCoupon() : List<InterestModel> {
        return interests.filter { it.bizTypes.any { it ->  it == InterestType.FOREIGN_TEACHER_COUPON}
                && it.shipmentType == ShipmentType.SHIPMENT_BY_ORDER}
    }
}
