/*
 * Exposes Zendesk Support to Flutter over a method channel. Each @FlutterFunction method pulls a
 * provider from Support.INSTANCE, starts an asynchronous SDK call and hands the
 * MethodChannel.Result to a callback that replies later. Ticket creation and the request list go
 * through RxJava Singles instead: getAllRequest fetches comments for each kept request via
 * getCommonUser and zips them before splitting the requests by agent reply. Most methods reply at
 * once with an empty model or null when a provider is missing. Only createRequest reports failure
 * through result.error.
 */
package com.liulishuo.lingochamp.zendesk.utils

import android.annotation.SuppressLint
import android.app.Activity
import app.feedback.ZendeskTicketSubmitter
import com.liulishuo.center.report.model.ZendeskError
import com.liulishuo.center.report.model.ZendeskField
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleLongFlutterBridgeModel
import com.liulishuo.lingochamp.zendesk.ZendeskLogger
import com.liulishuo.lingochamp.zendesk.model.LCZendeskNativeRequestModel
import com.liulishuo.lingochamp.zendesk.model.LCZendeskRequestModel
import com.liulishuo.lingochamp.zendesk.model.LCZendeskRequestResultModel
import com.liulishuo.lingochamp.zendesk.model.LCZendeskUnreadRequestResultModel
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Single
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.UUID
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.CommentsResponse
import zendesk.support.CustomField
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.request.RequestActivity

class ZendeskFlutterBridge(activity: Activity, methodChannel: MethodChannel) :
    FlutterChannelBridge(methodChannel) {

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/zendesk"

        /**
         * Renders creation dates in getAllRequest as two-digit day, two-digit month and four-digit
         * year separated by slashes. Because no locale is passed, the pattern uses the default
         * locale.
         */
        val REQUEST_DATE_FORMAT = SimpleDateFormat("dd/MM/yyyy")

        const val METHOD_CREATE_REQUEST = "createRequest"
        const val METHOD_GET_UNREAD_COUNT = "getRequestUnread"
        const val METHOD_GET_ALL_REQUEST = "getAllRequests"
        const val METHOD_SHOW_REQUEST = "showRequest"
        const val METHOD_GET_CATEGORIES = "getCategories"
        const val METHOD_GET_SECTIONS = "getSections"
        const val METHOD_GET_ARTICLES = "getArticles"
        const val METHOD_GET_ARTICLE = "getArticle"
        const val METHOD_UPVOTE_ARTICLE = "upvoteArticle"
        const val METHOD_DOWNVOTE_ARTICLE = "downvoteArticle"
        const val METHOD_DELETE_VOTE = "deleteVote"

        /**
         * Codes are strings. createRequest passes ERROR_CODE_ZENDESK_UNKOWN to result.error, while
         * generateZendeskError and getCommonUser place 101 and 103 in ZendeskError instances.
         */
        const val ERROR_CODE_ZENDESK_UNKOWN = "100"
        const val ERROR_CODE_ZENDESK_CREATE_TICKET = "101"
        const val ERROR_CODE_ZENDESK_CREATE_UPLOAD_ATTACHMENT = "102"
        const val ERROR_CODE_GET_REQUEST_FAILED = "103"
    }

    /**
     * Weak so the bridge does not keep the activity alive. showRequest checks it for null before
     * opening the request screen.
     */
    private var activityRef = WeakReference(activity)

    /**
     * A non-HTTP error gets code 101. An HTTP error uses its status as the code, so a 404 response
     * yields code "404". Reason and response body are passed through in both cases.
     */
    private fun generateZendeskError(errorResponse: ErrorResponse): ZendeskError =
        if (!errorResponse.isHTTPError) {
            ZendeskError(
                ERROR_CODE_ZENDESK_CREATE_TICKET,
                errorResponse.reason,
                errorResponse.responseBody
            )
        } else {
            ZendeskError(
                errorResponse.status.toString(),
                errorResponse.reason,
                errorResponse.responseBody
            )
        }

    /**
     * Wraps getComments in a Single that emits the request paired with its comments, which lets
     * getAllRequest zip many lookups into one result. A missing provider or an SDK error ends the
     * Single with a ZendeskError instead.
     */
    private fun getCommonUser(request: Request) = Single.create<Pair<Request, CommentsResponse>> { emitter ->
        val requestProvider = Support.INSTANCE?.provider()?.requestProvider()
        if (requestProvider == null) {
            // tryOnError drops the error if the subscriber has already been disposed, instead of
            // routing it to RxJava's global error handler.
            emitter.tryOnError(
                ZendeskError(
                    ERROR_CODE_GET_REQUEST_FAILED,
                    "provider()?.requestProvider() return null",
                    "provider()?.requestProvider() return null"
                )
            )
        } else {
            // A request without an id is looked up with an empty string.
            requestProvider.getComments(request.id ?: "", object : ZendeskCallback<CommentsResponse>() {
                override fun onSuccess(response: CommentsResponse) {
                    emitter.onSuccess(Pair(request, response))
                }

                override fun onError(errorResponse: ErrorResponse) {
                    emitter.tryOnError(generateZendeskError(errorResponse))
                }
            })
        }
    }

    /**
     * Submits a ticket with its custom fields and image attachments through
     * ZendeskTicketSubmitter. It replies true on success, or calls result.error with code 100 and
     * the throwable's message on failure.
     */
    @FlutterFunction(name = METHOD_CREATE_REQUEST)
    @SuppressLint("CheckResult")
    fun createRequest(
        result: MethodChannel.Result,
        requestModel: LCZendeskRequestModel
    ) {
        // A missing subject or description becomes an empty string, and missing custom fields an
        // empty map. The uuid field reuses the value stored under custom field key 360050923433
        // when present, else a fresh random UUID, so each submission carries one.
        ZendeskTicketSubmitter.submitTicketWithAttachments(requestModel.subject ?: "",
            requestModel.description ?: "",
            (requestModel.customField ?: mutableMapOf()).toList().map {
                // Each map entry becomes a CustomField of its key and value, in the map's
                // iteration order.
                CustomField(it.first, it.second)
            }, ZendeskField.UuidField(requestModel.customField?.get(360050923433L) ?: UUID.randomUUID().toString())
            , requestModel.imagePaths)
            .subscribe { _, throwable ->
                if (throwable == null) {
                    result.success(SingleFlutterBridgeModel(true))
                } else {
                    // On the Dart side this surfaces as a PlatformException with code 100 and an
                    // empty string as details.
                    result.error(ERROR_CODE_ZENDESK_UNKOWN, throwable.message, "")
                }
            }
    }

    /**
     * Without a request provider Dart gets an empty LCZendeskUnreadRequestResultModel at once.
     * Otherwise GetRequestUnreadCallback replies when the device's updates arrive.
     */
    @FlutterFunction(name = METHOD_GET_UNREAD_COUNT)
    fun getRequestUnread(result: MethodChannel.Result) {
        val requestProvider = Support.INSTANCE?.provider()?.requestProvider()
        if (requestProvider == null) result.success(LCZendeskUnreadRequestResultModel())
        else requestProvider.getUpdatesForDevice(GetRequestUnreadCallback(result))
    }

    /**
     * Logs through ZendeskLogger and replies with a wrapper holding null, touching no Zendesk
     * provider.
     */
    @FlutterFunction(name = "test")
    fun test(result: MethodChannel.Result) {
        ZendeskLogger.log("ZendeskFlutterBridge", "test")
        result.success(SingleFlutterBridgeModel<Any?>(null))
    }

    /**
     * Lists all requests the provider returns, keeps those passing the custom field filter and
     * loads comments for each kept one. It replies with the requests split into two lists by
     * whether an agent commented. Any failure along the way yields an empty
     * LCZendeskRequestResultModel, never a channel error.
     */
    @FlutterFunction(name = METHOD_GET_ALL_REQUEST)
    fun getAllRequest(result: MethodChannel.Result) {
        val requestProvider = Support.INSTANCE?.provider()?.requestProvider()
        if (requestProvider == null) {
            result.success(LCZendeskRequestResultModel())
        } else {
            requestProvider.getAllRequests(object : ZendeskCallback<List<Request>>() {

                // zip hands its results over as an untyped array, so each element is cast back to
                // the Pair built in getCommonUser. For example, three requests where only the
                // second has an agent commenter give one entry in haveRelyList and two in
                // noRelyList, each list keeping input order.
                private fun buildResult(commentList: Array<Any?>): LCZendeskRequestResultModel {
                    val haveRelyList = mutableListOf<LCZendeskNativeRequestModel>()
                    val noRelyList = mutableListOf<LCZendeskNativeRequestModel>()
                    commentList.toList().forEach {
                        val requestModel = (it as Pair<*, *>).first as Request
                        val commentsResponse = it.second as CommentsResponse
                        // requests with an agent among the commenters count as replied
                        (if (commentsResponse.users.filter { user -> user.isAgent }.isNotEmpty())
                            haveRelyList else noRelyList).add(LCZendeskNativeRequestModel(
                            requestModel.id,
                            requestModel.requesterId,
                            requestModel.subject,
                            requestModel.description,
                            REQUEST_DATE_FORMAT.format(requestModel.createdAt),
                            requestModel.commentCount
                        ))
                    }
                    return LCZendeskRequestResultModel(haveRelyList, noRelyList)
                }

                // Single.zip fails as a whole if any one getComments lookup fails. Even then Dart
                // receives a success carrying an empty result model.
                private fun sendResult(result: MethodChannel.Result, model: LCZendeskRequestResultModel?, throwable: Throwable?) {
                    if (throwable == null) {
                        result.success(model)
                    } else {
                        result.success(LCZendeskRequestResultModel())
                    }
                }

                // A failure to list the requests gives the same empty model as a failed comment
                // lookup.
                override fun onError(errorResponse: ErrorResponse?) {
                    result.success(LCZendeskRequestResultModel())
                }

                // If no request survives the filter, Single.zip over zero sources fails with
                // NoSuchElementException, which sendResult turns into the empty model. The
                // disposable from subscribe is not kept, so the chain runs until it completes.
                @SuppressLint("CheckResult")
                override fun onSuccess(requestList: List<Request>) {
                    // a request is kept unless custom field 360037096113 holds a value other than "true"
                    Single.zip(requestList.filter { request ->
                        (request.customFields?.firstOrNull { customField ->
                            customField?.id == 360037096113
                        }?.valueString ?: true.toString()) == true.toString()
                    }.map { it -> getCommonUser(it) }) { phoneUserList ->
                        buildResult(phoneUserList)
                    }.subscribe { model, throwable ->
                        sendResult(result, model, throwable)
                    }
                }
            })
        }
    }

    /**
     * Opens the SDK request screen for the given id on the held activity and replies true right
     * away, without waiting for the screen. If the activity has been collected, it replies false
     * and opens nothing.
     */
    @FlutterFunction(name = METHOD_SHOW_REQUEST)
    fun showRequest(result: MethodChannel.Result, param: SingleFlutterBridgeModel<String>) {
        if (activityRef.get() == null) {
            result.success(SingleFlutterBridgeModel(false))
            return
        }

        // A null id opens the screen with an empty string.
        RequestActivity.builder().withRequestId(param.result ?: "").show(activityRef.get()!!)

        // Fetches the comments for the same id, but both callbacks ignore the outcome, so the
        // reply below does not depend on it.
        val requestProvider = Support.INSTANCE.provider()?.requestProvider()
        requestProvider?.getComments(
            param.result ?: "",
            object : ZendeskCallback<CommentsResponse>() {
                override fun onSuccess(response: CommentsResponse?) {
                }

                override fun onError(errorResponse: ErrorResponse?) {
                }
            }
        )

        result.success(SingleFlutterBridgeModel(true))
    }

    /**
     * A null id fetches every category through GetCategoriesCallback. A given id fetches only that
     * one through GetCategoryCallback, which still replies with a list. Without a help center
     * provider the reply is null.
     */
    @FlutterFunction(name = METHOD_GET_CATEGORIES)
    fun getCategories(result: MethodChannel.Result, categoryId: SingleLongFlutterBridgeModel) {
        val helpCenterProvider = Support.INSTANCE.provider()?.helpCenterProvider()
        if (helpCenterProvider == null) {
            result.success(null)
        } else {
            if (categoryId.result == null) {
                helpCenterProvider.getCategories(GetCategoriesCallback(result))
            } else {
                helpCenterProvider.getCategory(categoryId.result!!, GetCategoryCallback(result))
            }
        }
    }

    /**
     * Dart must send a non-null id here, because the value is forced with !! before the SDK call.
     * Without a provider the reply is null, the same value GetSectionsCallback sends on error.
     */
    @FlutterFunction(name = METHOD_GET_SECTIONS)
    fun getSections(result: MethodChannel.Result, sectionId: SingleLongFlutterBridgeModel) {
        val helpCenterProvider = Support.INSTANCE.provider()?.helpCenterProvider()
        if (helpCenterProvider == null) {
            result.success(null)
        } else {
            helpCenterProvider.getSections(sectionId.result!!, GetSectionsCallback(result))
        }
    }

    /**
     * Requires a non-null id. A missing provider and an SDK error both reach Dart as null, so Dart
     * cannot tell them apart.
     */
    @FlutterFunction(name = METHOD_GET_ARTICLES)
    fun getArticles(result: MethodChannel.Result, sectionId: SingleLongFlutterBridgeModel) {
        val helpCenterProvider = Support.INSTANCE.provider()?.helpCenterProvider()
        if (helpCenterProvider == null) {
            result.success(null)
        } else {
            helpCenterProvider.getArticles(sectionId.result!!, GetArticlesCallback(result))
        }
    }

    /**
     * Requires a non-null id. A missing provider, an SDK error and a null article all reply null.
     */
    @FlutterFunction(name = METHOD_GET_ARTICLE)
    fun getArticle(result: MethodChannel.Result, articleId: SingleLongFlutterBridgeModel) {
        val helpCenterProvider = Support.INSTANCE.provider()?.helpCenterProvider()
        if (helpCenterProvider == null) {
            result.success(null)
        } else {
            helpCenterProvider.getArticle(articleId.result!!, GetArticleCallback(result))
        }
    }

    /**
     * Requires a non-null article id. The reply is the mapped vote, or null when the provider is
     * missing or the call fails.
     */
    @FlutterFunction(name = METHOD_UPVOTE_ARTICLE)
    fun upvoteArticle(result: MethodChannel.Result, articleId: SingleLongFlutterBridgeModel) {
        val helpCenterProvider = Support.INSTANCE.provider()?.helpCenterProvider()
        if (helpCenterProvider == null) {
            result.success(null)
        } else {
            helpCenterProvider.upvoteArticle(articleId.result!!, UpvoteArticleCallback(result))
        }
    }

    /**
     * Mirrors upvoteArticle but casts a downvote. It replies with the mapped vote, or null when
     * the provider is missing or the call fails.
     */
    @FlutterFunction(name = METHOD_DOWNVOTE_ARTICLE)
    fun downovteArticle(result: MethodChannel.Result, articleId: SingleLongFlutterBridgeModel) {
        val helpCenterProvider = Support.INSTANCE.provider()?.helpCenterProvider()
        if (helpCenterProvider == null) {
            result.success(null)
        } else {
            helpCenterProvider.downvoteArticle(articleId.result!!, DownvoteArticleCallback(result))
        }
    }

    /**
     * Requires a non-null vote id. A missing provider replies null, whereas DeleteVoteCallback
     * replies a wrapper holding false on error, so Dart must handle both shapes.
     */
    @FlutterFunction(name = METHOD_DELETE_VOTE)
    fun deleteVote(result: MethodChannel.Result, voteId: SingleLongFlutterBridgeModel) {
        val helpCenterProvider = Support.INSTANCE.provider()?.helpCenterProvider()
        if (helpCenterProvider == null) {
            result.success(null)
        } else {
            helpCenterProvider.deleteVote(voteId.result!!, DeleteVoteCallback(result))
        }
    }

}
