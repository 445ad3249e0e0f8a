package com.liulishuo.lingochamp.zendesk.model

/**
 * zendesk article model
 *
 * @param id article id
 * @param url absolute url of the article
 * @param htmlUrl url of an page where the article is presented
 * @param authorId user id of article author
 * @param isCommentsDisabled true if commentings are disabled
 * @param labelNames list of string-labels, on which the article is tagged
 * @param isDraft true if the article is a draft
 * @param voteSum sum of votes
 * @param voteCount count of votes
 * @param sectionId section id
 * @param title title of the article
 * @param body article body
 * @param locale locale
 * @param sourceLocale source language
 * @param isOutdated true if the article is outdated
 * @param upvoteCount upvote count
 * @param downvoteCount downvote count
 */
data class LCZendeskArticleModel(
    val id: Long? = null,
    val url: String? = null,
    val htmlUrl: String? = null,
    val authorId: Long? = null,
    val isCommentsDisabled: Boolean = true,
    val labelNames: MutableList<String> = mutableListOf(),
    val isDraft: Boolean = true,
    val voteSum: Int = 0,
    val voteCount: Int = 0,
    val sectionId: Long? = null,
    val title: String? = null,
    val body: String? = null,
    val locale: String? = null,
    val sourceLocale: String? = null,
    val isOutdated: Boolean = false,
    val upvoteCount: Int = 0,
    val downvoteCount: Int = 0
)
