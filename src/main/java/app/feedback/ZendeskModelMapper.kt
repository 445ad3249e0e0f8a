/*
 * Copies help-centre SDK objects field by field into the app's own category, article and vote
 * models, one function per SDK type, with no state kept between calls. Null names and descriptions
 * become empty strings and a null label list becomes an empty mutable list. All other fields are
 * passed through exactly as the SDK returns them.
 */
package app.feedback

import com.liulishuo.lingochamp.zendesk.model.LCZendeskArticleModel
import com.liulishuo.lingochamp.zendesk.model.LCZendeskArticleVoteModel
import com.liulishuo.lingochamp.zendesk.model.LCZendeskCategoryModel
import zendesk.support.Article
import zendesk.support.ArticleVote
import zendesk.support.Category
import zendesk.support.Section

/** Maps the help-centre SDK models to the models sent to Flutter (zendesk/utils callbacks). */
object ZendeskModelMapper {

    /**
     * Only name and description get defaults here. url, locale and the other fields are copied as
     * they are, null included.
     */
    fun mapCategory(category: Category) = LCZendeskCategoryModel(
        id = category.id,
        url = category.url,
        htmlUrl = category.htmlUrl,
        position = category.position,
        name = category.name ?: "",
        description = category.description ?: "",
        locale = category.locale,
        sourceLocale = category.sourceLocale,
        isOutdated = category.isOutdated
    )

    /** A section is sent in the category shape (id, name, description, position ...). */
    fun mapSection(section: Section) = LCZendeskCategoryModel(
        id = section.id,
        url = section.url,
        htmlUrl = section.htmlUrl,
        position = section.position,
        name = section.name ?: "",
        description = section.description ?: "",
        locale = section.locale,
        sourceLocale = section.sourceLocale,
        isOutdated = section.isOutdated
    )

    /**
     * labelNames is copied into a new mutable list, so changes to the model's list do not reach
     * the SDK article. title and body get no defaults.
     */
    fun mapArticle(article: Article) = LCZendeskArticleModel(
        id = article.id,
        url = article.url,
        htmlUrl = article.htmlUrl,
        authorId = article.authorId,
        isCommentsDisabled = article.isCommentsDisabled,
        labelNames = article.labelNames?.toMutableList() ?: mutableListOf(),
        isDraft = article.isDraft,
        voteSum = article.voteSum,
        voteCount = article.voteCount,
        sectionId = article.sectionId,
        title = article.title,
        body = article.body,
        locale = article.locale,
        sourceLocale = article.sourceLocale,
        isOutdated = article.isOutdated,
        upvoteCount = article.upvoteCount,
        downvoteCount = article.downvoteCount
    )

    /**
     * A null vote gives null instead of a model.
     */
    fun mapArticleVote(vote: ArticleVote?): LCZendeskArticleVoteModel? = vote?.let {
        // The six fields are passed by position, so their order must match the parameter order of
        // the LCZendeskArticleVoteModel constructor.
        LCZendeskArticleVoteModel(it.id, it.url, it.userId, it.value, it.itemId, it.itemType)
    }
}
