package com.liulishuo.lingochamp.zendesk.model

/**
 * zendesk category model
 *
 * @param id category id
 * @param url absolute url of the category
 * @param htmlUrl url of an page where the category is presented
 * @param position category position
 * @param name category name
 * @param description category description
 * @param locale locale
 * @param sourceLocale source language
 * @param isOutdated true if the category is outdated
 */
data class LCZendeskCategoryModel(
    val id: Long? = null,
    val url: String? = null,
    val htmlUrl: String? = null,
    val position: Int = 0,
    val name: String = "",
    val description: String = "",
    val locale: String? = null,
    val sourceLocale: String? = null,
    val isOutdated: Boolean = false
)
