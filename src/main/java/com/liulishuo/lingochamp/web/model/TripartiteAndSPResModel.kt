/*
 * Mutable holder for a study-plan completion flag and named tripartite status flags, kept in
 * insertion order.
 */
package com.liulishuo.lingochamp.web.model

data class TripartiteAndSPResModel(var isStudyPlanComplete:Boolean = false, var tripartiteStatuses: MutableMap<String, Boolean> = linkedMapOf())
