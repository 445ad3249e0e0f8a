/*
 * Action data with one required boolean, hasReport, with no default value given.
 */
package com.liulishuo.alix.model

data class TrialActionModel(
    val hasReport: Boolean
) : ActionModel()
