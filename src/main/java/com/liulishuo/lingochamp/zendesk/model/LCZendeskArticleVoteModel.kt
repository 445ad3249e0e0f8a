package com.liulishuo.lingochamp.zendesk.model

/**
 * zendesk article vote model
 *
 * @param id id of vote
 * @param url vote url
 * @param userId user id
 * @param value vote value
 * @param itemId id of the voted item
 * @param itemType item type
 */
data class LCZendeskArticleVoteModel(
    var id: Long? = null,
    var url: String? = null,
    var userId: Long? = null,
    var value: Int? = null,
    var itemId: Long? = null,
    var itemType: String? = null
)
