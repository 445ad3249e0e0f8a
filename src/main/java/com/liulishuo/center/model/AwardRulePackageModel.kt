/*
 * Groups an ActKind, defaulting to UNKNOWN, with three optional rules, each null by default;
 * masterLessonRule alone is read-only.
 */
package com.liulishuo.center.model

data class AwardRulePackageModel(var actKind: ActKind = ActKind.UNKNOWN,
                                 var advertisingRule: AdvertisingRuleModel? = null,
                                 var scholarshipRule: ScholarshipRuleModel? = null,
                                 val masterLessonRule: MasterLessonRuleModel? = null)
