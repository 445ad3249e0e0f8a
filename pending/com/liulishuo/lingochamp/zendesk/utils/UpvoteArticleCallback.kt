package com.liulishuo.lingochamp.zendesk.utils

import app.feedback.ZendeskModelMapper
import io.flutter.plugin.common.MethodChannel
import pe.a_2
import pe.f_2
import zendesk.support.ArticleVote

/**
 * Errors reply null; on success the vote, possibly null, goes to ZendeskModelMapper unchanged.
 */
class UpvoteArticleCallback(
    private val result: MethodChannel.Result
) : f_2<ArticleVote>() {
    override fun onError(errorResponse: a_2?) {
        result.success(null)
    }

    override fun onSuccess(vote: ArticleVote?) {
        result.success(ZendeskModelMapper.mapArticleVote(vote))
    }
}
