/*
 * Unread-message flag and a cursor value, defaulting to false and zero.
 */
package com.liulishuo.lingochamp.mine.model

data class MessagesUnReadResModel(var hasUnread: Boolean = false, var cursorAt: Long = 0)
