/*
 * Replies to the Flutter caller after an upvote with the vote mapped by
 * ZendeskModelMapper.mapArticleVote. An SDK error sends a null success, so Dart never sees a
 * channel error.
 */
package com.liulishuo.lingochamp.zendesk.utils

import app.feedback.ZendeskModelMapper
import io.flutter.plugin.common.MethodChannel
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.ArticleVote

class UpvoteArticleCallback(
    private val result: MethodChannel.Result
) : ZendeskCallback<ArticleVote>() {
    override fun onError(errorResponse: ErrorResponse?) {
        result.success(null)
    }

    override fun onSuccess(vote: ArticleVote?) {
        result.success(ZendeskModelMapper.mapArticleVote(vote))
    }
}
