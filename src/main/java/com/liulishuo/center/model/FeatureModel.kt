/*
 * Holds one feature flag as a code string, a Kind from a fixed enum, and an enabled switch.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class FeatureModel(
        val code:String,
        val kind: Kind,
        val enable: Boolean)
    :Serializable{


    /**
     * Silences the lint check on enum entry naming style.
     */
    @Suppress("EnumEntryName")
    enum class Kind{
        LINGO_GROUP_ACCESS,
        VIDEO_COURSE_SHARE,
        NOTIFICATION_LIST,
        NOTIFICATION_STATE,
        HOME_EXPERIMENT,
        SHOW_ALIX_ENTRANCE,
        BUSINESS_ENGLISH_ACCESS,
        MASTER_LESSON_EXPERIMENT,
        LIBRA_EXPERIMENT,
        PC_GLOSSARY_ENTRANCE,
        DAILY_RECOMMEND,
        CHAT_ENTRANCE
    }
}
