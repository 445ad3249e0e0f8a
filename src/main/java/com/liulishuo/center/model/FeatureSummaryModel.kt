/*
 * Collects feature switches as booleans, each false unless passed in; the last three are var, so
 * they can be changed after construction.
 */
package com.liulishuo.center.model

data class FeatureSummaryModel(
        val videoCourseShare:Boolean = false,
        val lingoGroupAccess:Boolean = false,
        val notificationList:Boolean = false,
        val notificationState:Boolean = false,
        val homeExperiment:Boolean = false,
        val showAlixEntrance: Boolean = false,
        val beAccess: Boolean = false,
        var libraAccess: Boolean = false,
        var pcGlossaryEntrance: Boolean = false,
        var chatEntrance: Boolean = false
)
