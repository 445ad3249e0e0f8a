/*
 * Submits a support ticket through the Zendesk Support SDK, uploading any image attachments first.
 * submitTicketWithAttachments gets the request provider, and the upload provider when there are
 * attachments, then turns each path into an upload source. Zip gathers the upload tokens,
 * filterNonEmpty drops empty ones, and flatMap passes the rest to createTicketSingle. That method
 * builds a CreateRequest from the caller's fields plus fixed build, account, platform and
 * scholarship fields, then emits the uuid field value once creation succeeds. submitTicket wraps
 * this without waiting for the result.
 */
package app.feedback

import app.build.BuildInfo
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.UserActState
import com.liulishuo.center.report.model.ZendeskError
import com.liulishuo.center.report.model.ZendeskField
import com.liulishuo.center.utils.ScholarshipActivityCache
import com.liulishuo.ui.subscriber.subscribeSilently

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource

import java.io.File
import java.util.UUID

import kotlin.jvm.internal.Ref

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

import zendesk.support.CreateRequest
import zendesk.support.CustomField
import zendesk.support.Request
import zendesk.support.RequestProvider
import zendesk.support.Support
import zendesk.support.UploadProvider
import zendesk.support.UploadResponse

/**
 * 提交zendesk tiket辅助类
 */
object ZendeskTicketSubmitter {
  
  /**
   * Subscribes silently, so the caller never sees failures, and returns the uuid at once, before
   * the ticket exists.
   */
  fun submitTicket(subject: String, description: String, fieldList: List<CustomField>, uuid: String? = null): String {
    // A null or empty uuid gets a random UUID; the !! holds because isNullOrEmpty being false
    // means non-null.
    val uuidStr = if (uuid.isNullOrEmpty()) UUID.randomUUID().toString() else uuid!!
    submitTicketWithAttachments(subject, description, fieldList, ZendeskField.UuidField(uuidStr)).subscribeSilently()
    return uuidStr
  }
  
  /**
   * 调用zendesk sdk提交一个反馈
   *
   * @param subject 主题
   * @param description 描述
   * @param fieldList 自定义字段
   * @param uuid uuid 字段
   * @param attachments 图片附件path列表
   */
  fun submitTicketWithAttachments(subject: String, description: String = "",
                                  fieldList: List<CustomField> = ArrayList(), uuid: ZendeskField,
                                  attachments: List<String>? = null): Single<String> {
    // Safe calls turn a missing provider into null, which is reported below as error "103".
    val requestProvider: RequestProvider? = Support.INSTANCE.provider()?.requestProvider()
    // The ref is filled only when there are attachments and is handed to uploadImage for each
    // path.
    val uploadProviderRef = Ref.ObjectRef<UploadProvider?>()
    if (attachments != null && attachments.isNotEmpty()) {
      uploadProviderRef.element = Support.INSTANCE.provider()?.uploadProvider()
    }
    // Provider failures come back as an errored Single rather than a thrown exception, so they
    // reach the subscriber's onError.
    if (requestProvider == null) {
      return Single.error(
        ZendeskError("103", "requestProvider return null", "requestProvider return null"))
    } else if (!attachments.isNullOrEmpty() && uploadProviderRef.element == null) {
      return Single.error(ZendeskError("103", "uploadProvider return null",
                                "uploadProvider return null"))
    }
    
    // With no attachments, one source emitting "" keeps zip at one source, so the flow still
    // reaches flatMap; filterNonEmpty then leaves an empty token list.
    val uploadSingleList = if (attachments.isNullOrEmpty()) {
      arrayListOf(Single.just(""))
    } else {
      // Each upload starts only when zip subscribes to its source.
      attachments!!.map { SingleSource<Any> { observer -> uploadImage(uploadProviderRef, it, observer) } }
    }
    
    // Any failed upload fails the zip, so no ticket is created. Example: tokens "t1" and "" give
    // ["t1"].
    return Single.zip(uploadSingleList) { filterNonEmpty(*it) }
      .flatMap { createTicketSingle(subject, description, fieldList, uuid, requestProvider, it) }
  }
  
  /**
   * 上传图片
   */
  private fun uploadImage(uploadProviderRef: Ref.ObjectRef<UploadProvider?>, path: String, observer: SingleObserver<in Any>) {
    // The !! relies on the earlier check that the provider is non-null whenever attachments are
    // present. The MIME type comes from the extension: "a.png" gives "image/png".
    uploadProviderRef.element!!.uploadAttachment(
      File(path).name, File(path),
      "image/" + File(path).extension,
      object : ZendeskCallback<UploadResponse>() {
        override fun onError(errorResponse: ErrorResponse?) {
          // Status and reason become the RuntimeException message, and this error fails the whole
          // zip.
          observer.onError(RuntimeException("${errorResponse?.status} ${errorResponse?.reason}"))
        }
        
        override fun onSuccess(response: UploadResponse?) {
          // A null response or token becomes "", which filterNonEmpty later drops.
          observer.onSuccess(response?.token ?: "")
        }
      })
  }
  
  /**
   * Casts each zipped value to String; the sources above only emit strings.
   */
  private fun filterNonEmpty(vararg t: Any?): List<String> = t.map { it as String }.filter { it != "" }
  
  /**
   * 创建requestList
   */
  private fun createTicketSingle(subject: String, description: String,
                                 fieldList: List<CustomField>, uuid: ZendeskField,provider: RequestProvider, uploadTokens: List<String>
  ): SingleSource<String> = Single.create<String> { emitter ->
    CreateRequest().let {
      // Debug or test builds prefix the subject: "Crash" becomes "test--Crash".
      it.subject = if (BuildInfo.isDebugMode || BuildInfo.isTestEnvironment) "test--" + subject else subject
      it.description = description
      // Copies the caller's list so the fields added below do not change it.
      it.customFields = ArrayList(fieldList)
      // The description is sent both as the body and as a custom field.
      it.customFields.add(CustomField(ZendeskField.Description.FieldId.fieldId, description))
      
      
      it.customFields.add(CustomField(ZendeskField.UserInfo.INFO.fieldId, ZendeskField.UserInfo.INFO.fieldValue))
      it.customFields.add(CustomField(ZendeskField.LingochampVersion.FieldId.fieldId,
                                      BuildInfo.buildChannel))
      // The field id comes from the Test entry; the value is Test or Formal depending on the
      // build.
      it.customFields.add(CustomField(ZendeskField.CreateType.Test.fieldId,
                                      (if (BuildInfo.isDebugMode || BuildInfo.isTestEnvironment) ZendeskField.CreateType.Test else ZendeskField.CreateType.Formal).fieldValue))
      // Two-C accounts get Not; all others get Exist.
      it.customFields.add(CustomField(ZendeskField.Organization.Exist.fieldId,
                                      (if (UserHelper.isTwoCAccount) ZendeskField.Organization.Not else ZendeskField.Organization.Exist).fieldValue))
      it.customFields.add(CustomField(uuid.fieldId, uuid.fieldValue))
      
      it.customFields.add(CustomField(ZendeskField.Platform.Android.fieldId,
                                      ZendeskField.Platform.Android.fieldValue))
      it.customFields.add(CustomField(ZendeskField.StudyLanguage.LANG.fieldId,
                                      ZendeskField.StudyLanguage.LANG.fieldValue))
      // Attachments are set only when at least one token survived filtering.
      if (!uploadTokens.isEmpty()) {
        it.attachments = uploadTokens
      }
      // 设置奖学金客户标签
      if (ScholarshipActivityCache.cachedValue != null) {
        // ONGOING or ACCOMPLISH maps to YES and any other state maps to NO; with no cached value,
        // no scholarship field is sent.
        if (listOf(UserActState.ONGOING, UserActState.ACCOMPLISH)
            .contains(ScholarshipActivityCache.cachedValue!!.userActivity.userActState)) {
          it.customFields.add(CustomField(ZendeskField.ScholarShip.YES.fieldId,
                                          ZendeskField.ScholarShip.YES.fieldValue))
        } else {
          it.customFields.add(CustomField(ZendeskField.ScholarShip.NO.fieldId,
                                          ZendeskField.ScholarShip.NO.fieldValue))
        }
      }
      provider.createRequest(it, object : ZendeskCallback<Request>() {
        override fun onError(errorResponse: ErrorResponse?) {
          // HTTP errors use their status as the code; any other failure, including a null
          // errorResponse, uses "101". tryOnError drops the error if the subscriber has already
          // gone.
          if (errorResponse != null && errorResponse.isHTTPError) {
            emitter.tryOnError(ZendeskError(errorResponse.status.toString(), errorResponse.reason, errorResponse.responseBody))
          } else {
            emitter.tryOnError(ZendeskError("101", errorResponse?.reason, errorResponse?.responseBody))
          }
        }
        
        override fun onSuccess(request: Request?) {
          // Emits the uuid field value, not the created Request.
          emitter.onSuccess(uuid.fieldValue)
        }
      })
    }
  }
}
