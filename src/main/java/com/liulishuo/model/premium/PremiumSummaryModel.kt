/*
 * Answers a user's entitlement questions from two responses: personal interests (interestModel)
 * and third-party subscriptions, called tripartites (tripartitesModel). Interest checks pass a
 * language and an InterestType to interestModel, then either return its expiry value or test the
 * returned list for emptiness or a predicate. Tripartite checks scan tripartitesModel.tripartites,
 * mostly matching language, business type, product tag or product id, and usually require
 * TRIPARTITE_STATUS_EFFECTIVE. getTripartites turns a filtered list into one of the strings
 * "effective", "terminal" or "empty". The class keeps no state beyond the two models, so each call
 * is computed again from them.
 */
package com.liulishuo.model.premium

import app.util3.DateUtils
import java.io.Serializable
import java.util.Date

data class PremiumSummaryModel(
    val interestModel: UserEffectiveInterestsResponseModel,
    val tripartitesModel: UserTripartitesResponseModel
) : Serializable {

    companion object {
        const val LIFETIME_EXPIRE_AT = -1L
    }

    /**
     * Each ...InterestLastExpired method differs only in the InterestType it hands to
     * interestModel.expiredAt, and returns that Long unchanged.
     */
    fun pcInterestLastExpired(language: InterestLanguage): Long {
        return interestModel.expiredAt(language, InterestType.PC)
    }

    /**
     * All three conditions must hold on the same tripartite, so a tripartite listing the language
     * but not bizType does not count, even if another tripartite has that bizType.
     */
    fun hasWorkingTripartite(language: InterestLanguage, bizType: InterestType): Boolean {
        return tripartitesModel.tripartites.any {
            it.langBizTypes.langs.contains(language) &&
                    it.langBizTypes.bizTypes.contains(bizType) &&
                    it.status == TripartiteStatus.TRIPARTITE_STATUS_EFFECTIVE
        }
    }

    /**
     * Ignores language, type and product, and checks only the status.
     */
    fun hasAnyWorkingTripartite(): Boolean {
        return tripartitesModel.tripartites.any {
            it.status == TripartiteStatus.TRIPARTITE_STATUS_EFFECTIVE
        }
    }

    /**
     * Performs the same test as tripartiteEffective.
     */
    fun isProductWorking(productId: String): Boolean {
        return tripartitesModel.tripartites.any {
            it.productId == productId && it.status == TripartiteStatus.TRIPARTITE_STATUS_EFFECTIVE
        }
    }

    /**
     * Compares the enum constant's name with the string tags, so a tag matches only if it spells
     * the name exactly.
     */
    fun hasWorkingGroupTripartite(language: InterestLanguage, bizType: BizProductTag): Boolean {
        return tripartitesModel.tripartites.any {
            it.langBizTypes.langs.contains(language) &&
                    it.bizProductTags.contains(bizType.name) &&
                    it.status == TripartiteStatus.TRIPARTITE_STATUS_EFFECTIVE
        }
    }

    fun clubInterestLastExpired(language: InterestLanguage): Long {
        return interestModel.expiredAt(language, InterestType.LINGO_CLUB)
    }

    fun beInterestLastExpired(language: InterestLanguage): Long {
        return interestModel.expiredAt(language, InterestType.BE)
    }

    fun alixInterestLastExpired(language: InterestLanguage): Long {
        return interestModel.expiredAt(language, InterestType.ALIX)
    }

    fun beAlixInterestLastExpired(language: InterestLanguage): Long {
        return interestModel.expiredAt(language, InterestType.ALIX_BE)
    }

    fun lineInterestLastExpired(language: InterestLanguage): Long {
        return interestModel.expiredAt(language, InterestType.CONSULTING_SERVICE)
    }

    fun topSelectInterestLastExpired(language: InterestLanguage): Long {
        return interestModel.expiredAt(language, InterestType.TOP_SELECT)
    }

    /**
     * Both ends of the range are inclusive: for an interest with minLevel 2 and maxLevel 5, level
     * 5 matches and level 6 does not.
     */
    fun hasPCLevelInterest(
        level: Int,
        language: InterestLanguage
    ): Boolean {
        return interestModel.interests(language, InterestType.PC).any {
            it.minLevel <= level && level <= it.maxLevel
        }
    }

    fun hasAlixBeTrialInterest(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.ALIX_BE_TRIAL).isNotEmpty()
    }

    // An all-in interest is one without a specific course id.
    fun hasAlixAllIn(language: InterestLanguage): Boolean {
        // A null, empty or whitespace-only courseId all count as all-in.
        return interestModel.interests(language, InterestType.ALIX).any {
            it.courseId.isNullOrBlank()
        }
    }

    fun hasLibraAllIn(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.LIBRA).any {
            it.courseId.isNullOrBlank()
        }
    }

    fun hasBEInterests(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.BE).isNotEmpty()
    }

    fun hasAlixTrialInterests(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.ALIX_TRIAL).isNotEmpty()
    }

    // Earliest start among the effective tripartites plus the summed durations of all of them.
    fun tripartiteLastExpiredWithProductTag(language: InterestLanguage, bizProductTag: String): Long {
        val working = tripartitesModel.tripartites.filter {
            it.langBizTypes.langs.contains(language) &&
                    it.bizProductTags.contains(bizProductTag) &&
                    it.status == TripartiteStatus.TRIPARTITE_STATUS_EFFECTIVE
        }
        // With no matching tripartites, earliest falls back to 0 and the sum is 0, so the result
        // is 0.
        val earliest = working.map { it.recentestAt }.minOrNull() ?: 0L
        // Durations are added without merging overlaps: A from 100 to 400 and B from 250 to 350
        // give 100 + (300 + 100) = 500.
        return earliest + working.sumOf { it.currentExpiredAt - it.recentestAt }
    }

    fun hasAlixBeInterest(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.ALIX_BE).isNotEmpty()
    }

    fun hasAlixInterests(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.ALIX).isNotEmpty()
    }

    fun hasLineInterests(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.CONSULTING_SERVICE).isNotEmpty()
    }

    /**
     * Sums remainCount across coupons; reduceOrNull returns null for an empty list, which becomes
     * 0, while [2, 3] gives 5.
     */
    fun foreignTeacherCouponEffectiveCount(): Int {
        return interestModel.foreignTeacherCoupon()
            .map { it.remainCount }
            .reduceOrNull { acc, count -> acc + count } ?: 0
    }

    fun hasAnyPCInterest(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.PC).isNotEmpty()
    }

    fun hasTopSelectCourseInterest(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.TOP_SELECT).isNotEmpty()
    }

    fun hasSingleCourseInterest(courseId: String, language: InterestLanguage): Boolean {
        // A lifetime TOP_SELECT interest grants every course, whatever its courseId.
        return interestModel.interests(language, InterestType.TOP_SELECT).any {
            it.courseId == courseId || it.isLifetime
        }
    }

    /**
     * Counts tripartites of any status, expired or terminated included.
     */
    fun hasTripartiteHistory(): Boolean {
        return tripartitesModel.tripartites.isNotEmpty()
    }

    @Deprecated("remove while adapted JsHandler", ReplaceWith("hasWorkingTripartite"))
    fun hasWorkingTripartite(spuCode: String): Boolean {
        return tripartitesModel.tripartites.any {
            it.spuCategoryCode.contains(spuCode) &&
                    it.status == TripartiteStatus.TRIPARTITE_STATUS_EFFECTIVE
        }
    }

    /**
     * Unlike the deprecated overload above, this one does not check status.
     */
    fun hasTripartiteHistory(spuCode: String): Boolean {
        return tripartitesModel.tripartites.any {
            it.spuCategoryCode.contains(spuCode)
        }
    }

    /**
     * Reads interestsByOrder instead of interests, so it can disagree with the plain
     * has...Interests checks.
     */
    fun hasInterestByOrder(language: InterestLanguage, bizType: InterestType): Boolean {
        return interestModel.interestsByOrder(language, bizType).isNotEmpty()
    }

    fun getPcInterestsLevels(language: InterestLanguage): List<Int> {
        return interestModel.getInterestLevels(language, InterestType.PC)
    }

    /**
     * Order-based counterpart of getBeInterestsCode below; both return Ints from interestModel for
     * BE.
     */
    fun getBeInterestsCodeByOrder(language: InterestLanguage): List<Int> {
        return interestModel.getInterestLevelsByOrder(language, InterestType.BE)
    }

    fun getBeInterestsCode(language: InterestLanguage): List<Int> {
        return interestModel.getInterestLevels(language, InterestType.BE)
    }

    fun getTripartites(
        language: InterestLanguage,
        products: List<String>?,
        bizTypes: List<String>?
    ): String {
        // Null and empty lists are treated alike; the branches differ only in which of products
        // and bizTypes filter the tripartites.
        if (products.isNullOrEmpty() && bizTypes.isNullOrEmpty()) {
            return "empty"
        } else if (!products.isNullOrEmpty() && bizTypes.isNullOrEmpty()) {
            // containsAll requires every requested tag but allows extra ones: with products
            // ["a","b"], tags ["a","b","c"] match and ["a"] does not.
            return tripartitesModel.tripartites.filter {
                it.langBizTypes.langs.contains(language) &&
                        it.bizProductTags.containsAll(products)
            }.getTripartiteResult()
        } else if (products.isNullOrEmpty() && !bizTypes.isNullOrEmpty()) {
            // bizTypes is known non-null here because isNullOrEmpty returned false, so map can be
            // called directly.
            return tripartitesModel.tripartites.filter {
                it.langBizTypes.langs.contains(language) &&
                        it.langBizTypes.bizTypes.containsAll(bizTypes.map {
                            InterestType.safeValueOf(it)
                        })
            }.getTripartiteResult()
        } else if (!products.isNullOrEmpty() && !bizTypes.isNullOrEmpty()) {
            return tripartitesModel.tripartites.filter {
                it.langBizTypes.langs.contains(language) &&
                        it.bizProductTags.containsAll(products) &&
                        it.langBizTypes.bizTypes.containsAll(bizTypes.map {
                            InterestType.safeValueOf(it)
                        })
            }.getTripartiteResult()
        }
        return "empty"
    }

    /**
     * Effective outranks terminal: a list with one terminal and one effective tripartite gives
     * "effective", and a list of only other statuses gives "empty".
     */
    private fun List<TripartiteModel>?.getTripartiteResult(): String {
        if (this == null || isEmpty()) {
            return "empty"
        }
        val orders = filter {
            it.status == TripartiteStatus.TRIPARTITE_STATUS_EFFECTIVE
        }
        val terminate = filter {
            it.status == TripartiteStatus.TRIPARTITE_STATUS_TERMINAL
        }
        return when {
            orders.isNotEmpty() -> {
                "effective"
            }

            terminate.isNotEmpty() -> {
                "terminal"
            }

            else -> {
                "empty"
            }
        }
    }

    /**
     * Returns null when the response carries no gpAccount.
     */
    fun getGPStatus(): GPAccountStatus? {
        return tripartitesModel.gpAccount?.status
    }

    fun expiredAt(language: InterestLanguage): String {
        // Takes every interest that lists the language, of any type, and keeps the latest expiry.
        val expiredAts = interestModel.interests.filter { summary -> language in summary.langs }
            .map { it.expiredAt }
        val maxAt = expiredAts.maxOrNull() ?: 0L
        // The value is multiplied by 1000 before formatting, so expiredAt is treated as seconds:
        // 86400 becomes 86400000 ms. With no interests, the epoch start is formatted.
        return DateUtils.formatDate("dd/MM/yyyy", maxAt * 1000)
    }

    fun tripartiteEffective(productId: String): Boolean {
        return tripartitesModel.tripartites.any {
            it.productId == productId && it.status == TripartiteStatus.TRIPARTITE_STATUS_EFFECTIVE
        }
    }

    /**
     * Counts all tripartites, whatever their status or language.
     */
    fun tripartiteCount(): Int {
        return tripartitesModel.tripartites.size
    }

    fun hasLingoClubInterest(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.LINGO_CLUB).isNotEmpty()
    }

    /**
     * Checks personal LINGO_GROUP interests only; group tripartites are covered by
     * hasWorkingGroupTripartite.
     */
    fun hasLingoGroupInterest(language: InterestLanguage): Boolean {
        return interestModel.interests(language, InterestType.LINGO_GROUP).isNotEmpty()
    }
}
