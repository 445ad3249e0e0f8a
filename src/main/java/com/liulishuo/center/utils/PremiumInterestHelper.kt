package com.liulishuo.center.utils

import android.net.Uri
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.UserTripartiteModel
import com.liulishuo.model.premium.BizProductTag
import com.liulishuo.model.premium.InterestLanguage
import com.liulishuo.model.premium.InterestType
import com.liulishuo.model.premium.PremiumSummaryModel
import com.liulishuo.model.premium.TripartiteModel
import io.reactivex.Observable
import premium.PremiumManager

/**
 * The signed-in user's premium interests and tripartite (store subscription) state, read from the
 * summary that [PremiumManager] loads. Checks without a language use the current study language.
 * With no summary (signed out, or not loaded yet) every check answers "no interest".
 */
object PremiumInterestHelper {

    private fun language(): InterestLanguage = InterestLanguage.safeValueOf(UserHelper.user.getStudyLanguage())

    fun getSummary(): PremiumSummaryModel? = PremiumManager.getSummary()

    fun refreshSummary() = PremiumManager.loadSummary()

    /** Fires when the summary changes (load, purchase, sign-out). */
    @get:JvmName("premiumStateSubjectValue")
    val premiumStateSubject: Observable<Unit> get() = PremiumManager.summarySubject

    fun getPremiumStateSubject(): Observable<Unit> = PremiumManager.summarySubject

    /** Fires after every successful summary load. */
    fun getPremiumUpdateSubject(): Observable<Unit> = PremiumManager.interestsSubject

    fun getInterestLanguages(): List<InterestLanguage> =
        ((getSummary()?.interestModel?.interests?.flatMap { it.langs } ?: emptyList()) + language()).distinct()

    fun hasAnyPCInterest(language: InterestLanguage = language()) = getSummary()?.hasAnyPCInterest(language) == true
    fun hasPcInterests() = hasAnyPCInterest()
    fun hasPc() = hasAnyPCInterest()

    // Callers pass the course's level index (from 0); interests name levels from 1, as PremiumUtils.hasPCLevelInterest reads them.
    fun hasPCLevelInterest(level: Int, language: InterestLanguage = language()) =
        getSummary()?.hasPCLevelInterest(level + 1, language) == true
    fun hasLevelInterest(level: Int) = hasPCLevelInterest(level)
    fun isLevelAvailable(level: Int) = hasPCLevelInterest(level)

    fun getPcInterestLevels(language: InterestLanguage = language()) = getSummary()?.getPcInterestsLevels(language) ?: emptyList()
    fun getPcExpiredAt(): Long = getSummary()?.pcInterestLastExpired(language()) ?: 0L

    fun hasWorkingTripartite(language: InterestLanguage = language()) =
        getSummary()?.hasWorkingTripartite(language, InterestType.PC) == true
    fun hasWorkingGroupTripartite(language: InterestLanguage = language()) =
        getSummary()?.hasWorkingGroupTripartite(language, BizProductTag.BIZ_PRODUCT_TAG_KIND_PREMIUM_LIVE) == true
    fun getTripartiteLastExpired(language: InterestLanguage, bizProductTag: String) =
        getSummary()?.tripartiteLastExpiredWithProductTag(language, bizProductTag) ?: 0L
    fun hasTripartiteHistory() = getSummary()?.hasTripartiteHistory() == true
    fun hasTripartiteHistoryFor(spuCode: String) = getSummary()?.hasTripartiteHistory(spuCode) == true

    /** The newest tripartite record of this store product, if any. */
    fun getLatestTripartite(productId: String): TripartiteModel? =
        getSummary()?.tripartitesModel?.tripartites?.filter { it.productId == productId }?.maxByOrNull { it.recentestAt }

    /** One answer ("effective", "terminal" or "empty") per condition the page asks about. */
    fun getTripartiteResults(model: UserTripartiteModel): List<String> {
        val summary = getSummary()
        return model.conditions.orEmpty().map {
            summary?.getTripartites(language(), it.bizProductTags, it.bizTypes) ?: "empty"
        }
    }

    fun hasTopSelectInterest(language: InterestLanguage = language()) = getSummary()?.hasTopSelectCourseInterest(language) == true
    fun isPremiumEnable(courseId: String) = getSummary()?.hasSingleCourseInterest(courseId, language()) == true
    fun hasLingoGroupInterest(language: InterestLanguage = language()) = getSummary()?.hasLingoGroupInterest(language) == true
    fun hasLingoClubInterest(language: InterestLanguage = language()) = getSummary()?.hasLingoClubInterest(language) == true
    fun hasClubVip() = hasLingoClubInterest()
    fun hasLineInterest(language: InterestLanguage = language()) = getSummary()?.hasLineInterests(language) == true

    fun hasAlixInterests(language: InterestLanguage = language()) = getSummary()?.hasAlixInterests(language) == true
    fun hasAlix() = hasAlixInterests()
    fun hasAlixTrialInterests(language: InterestLanguage = language()) = getSummary()?.hasAlixTrialInterests(language) == true
    fun hasAlixAllIn(language: InterestLanguage = language()) = getSummary()?.hasAlixAllIn(language) == true
    fun hasLibraAllIn(language: InterestLanguage = language()) = getSummary()?.hasLibraAllIn(language) == true
    fun hasAlixBeInterest(language: InterestLanguage = language()) = getSummary()?.hasAlixBeInterest(language) == true
    fun hasAlixBeTrialInterest(language: InterestLanguage = language()) = getSummary()?.hasAlixBeTrialInterest(language) == true

    fun hasBe() = getSummary()?.hasBEInterests(language()) == true
    fun getBeInterestLevels(language: InterestLanguage = language()) = getSummary()?.getBeInterestsCode(language) ?: emptyList()
    fun getBeInterestLevelsByOrder(language: InterestLanguage = language()) =
        getSummary()?.getBeInterestsCodeByOrder(language) ?: emptyList()

    fun hasInterestByOrder(language: InterestLanguage, bizType: InterestType) =
        getSummary()?.hasInterestByOrder(language, bizType) == true
    fun getForeignTeacherCouponEffectiveCount() = getSummary()?.foreignTeacherCouponEffectiveCount() ?: 0

    /** Any interest at all on the account, in any language. */
    fun hasAccountInterest() = getSummary()?.interestModel?.interests?.isNotEmpty() == true

    /** Any interest in the current study language. */
    fun hasAnyInterest() = getSummary()?.interestModel?.interests?.any { language() in it.langs } == true
    fun isInterestAvailable() = hasAnyInterest()

    /** PC interest or a working PC subscription. */
    fun hasPremiumInterest() = hasAnyPCInterest() || hasWorkingTripartite()

    /** A premium user has no use for the sale page. */
    fun isPresaleEligible() = hasPremiumInterest()

    /** The discover list keeps its top-select category for users with interests covering it. */
    fun hasDefaultInterest() = hasAnyInterest()
    fun hasDefaultTrial() = hasTopSelectInterest()

    /** The first-lesson unlock guide is for PC members. */
    fun isUnlockGuideEnabled() = hasAnyPCInterest()

    /** The sale page for this entrance is configured. */
    fun isEntranceAvailable(entrance: EntranceType) = LCServerConfig.getPurchaseConfig(entrance) != null

    /** The entrance's sale page is a Flutter page (its app link names a page_id). */
    fun hasApplinkPageId(entrance: EntranceType): Boolean {
        val uri = LCServerConfig.getPurchaseConfig(entrance)?.applinkUri ?: return false
        return !Uri.parse(uri).getQueryParameter("page_id").isNullOrEmpty()
    }
}
