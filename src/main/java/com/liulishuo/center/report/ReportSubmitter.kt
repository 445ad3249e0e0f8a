/*
 * Turns a user's feedback, made of chosen reason options plus free text, into a Zendesk plugin
 * call and an analytics event. submitReport joins the reasons, and dispatchReport picks a sender
 * by MoreSource. Each sender builds a field list (reply flag, course type, priority, ticket type,
 * raw params, page) and passes it to either buildZendeskUrl or getZendeskSubjectId. The string
 * that call returns becomes the uuid on the tracking event, or is empty when no sender runs. The
 * object keeps no state, and its list helpers read only the first option.
 */
package com.liulishuo.center.report

import analytics.UmsTracker
import com.liulishuo.center.report.model.ReasonOptionModel
import com.liulishuo.center.report.model.ZendeskField
import com.liulishuo.center.report.model.ZendeskSubject
import plugin.PluginRegistry

/** 将反馈内容写入用户意见反馈 */
object ReportSubmitter {

    /**
     * Entry point. The analytics event fires even when dispatchReport sends nothing, and in that
     * case it carries an empty uuid.
     */
    fun submitReport(
        source: MoreSource,
        selectedOptions: List<ReasonOptionModel>,
        additional: String,
        commonUmsParams: Map<String, String>
    ) {
        // reason holds only the option text and is what analytics receives, while joinReasons
        // below also adds the free text for the ticket.
        val reason = joinReasons(selectedOptions)
        // For options giving "A" and additional "slow" this yields "A - slow"; with no options it
        // is just "slow", and with neither it is empty.
        val joinReasons = when {
            reason.isNotEmpty() && additional.isNotEmpty() -> "$reason - $additional"
            reason.isNotEmpty() -> reason
            additional.isNotEmpty() -> additional
            else -> ""
        }
        // Dispatch must run before tracking because the event needs the returned uuid.
        val uuid = dispatchReport(source, joinReasons, selectedOptions, commonUmsParams, additional)
        trackEvent(source, commonUmsParams, reason, additional, uuid)
    }

    private fun trackEvent(source: MoreSource, params: Map<String, String>, reason :String, additional: String, uuid:String) {
        val event = when (source) {
            MoreSource.PT_EXIT_REPORT -> "pt_exit_report_submit"
            else -> "click_report_submit"
        }
        // The params are copied into a new map so the caller's map is untouched, and the three
        // keys put afterwards replace any same-named keys from params.
        UmsTracker.onUserAction(event, HashMap<String, String>().apply {
            putAll(params)
            put("report_reasons", reason)
            // Only whether free text was given is tracked, as "1" or "0", never the text itself.
            put("addtional_feedback", if (additional.isEmpty()) "0" else "1")
            put("uuid", uuid)
        })
    }

    /**
     * Here reason is the combined option-plus-free-text string. Sources not listed fall to else
     * and return an empty string, so no ticket call is made for them.
     */
    private fun dispatchReport(
        source: MoreSource,
        reason: String,
        selectedOptions: List<ReasonOptionModel>,
        params: Map<String, String>,
        additional: String,
    ): String = when (source) {
        // PT exit, lesson-report and rate-report sources create a ticket only when free text was
        // typed. Selecting options alone returns "" as the uuid.
        MoreSource.PT_EXIT_REPORT -> {
            if (additional.isNotEmpty())
                sendPtExitReport(reason, selectedOptions, params)
            else ""
        }

        // Process sources always create a ticket, even with no free text and no options.
        MoreSource.BE_PROCESS,
        MoreSource.COURSE_PROCESS,
        MoreSource.TOP_SELECT_PROCESS,
        MoreSource.PT_PROCESS,
        MoreSource.PC_PROCESS,
        MoreSource.PC_TRIAL_PROCESS,
        MoreSource.MT_PROCESS,
        MoreSource.LT_PROCESS,
        MoreSource.PC_MISTAKE_PROCESS,
        MoreSource.BE_MISTAKE_PROCESS -> sendProcessReport(reason, source, selectedOptions, params)

        MoreSource.BE_LESSON_REPORT,
        MoreSource.ALIX_LESSON_REPORT,
        MoreSource.LIBRA_LESSON_REPORT,
        MoreSource.COURSE_LESSON_REPORT,
        MoreSource.VC_LESSON_REPORT,
        MoreSource.PC_LESSON_REPORT,
        MoreSource.PC_TRIAL_REPORT -> {
            if (additional.isNotEmpty())
                sendLessonReport(reason, source, selectedOptions, params)
            else ""
        }

        MoreSource.VC_SUBTITLE -> sendSubtitleReport(reason, selectedOptions, params)

        MoreSource.COURSE_RATE_REPORT,
        MoreSource.VC_RATE_REPORT,
        MoreSource.PC_RATE_REPORT -> {
            if (additional.isNotEmpty())
                sendRateReport(reason, source, selectedOptions, params)
            else ""
        }

        MoreSource.MASTER_CLASS -> sendMasterClassReport(reason, selectedOptions, params)

        MoreSource.EVERYDAY_SENTENCE -> sendEverydaySentenceReport(reason, selectedOptions, params)
        // These learn and video sources go through sendLearnReport, which picks its subject from
        // the first option's reasonType.
        MoreSource.VC_COURSE_PROCESS,
        MoreSource.LEARN_VIDEO,
        MoreSource.LEARN_SPEAK,
        MoreSource.VC_WORK_UPLOAD_FAILED,
        MoreSource.LEARN_COURSE_DETAIL,
        MoreSource.VC_COURSE_DETAIL,
        MoreSource.VC_LIBRARY -> sendLearnReport(reason, source, selectedOptions, params)

        else -> ""
    }

    /**
     * A single option yields its umsReason unchanged; two or more use List.toString, so "a" and
     * "b" become "[a, b]".
     */
    private fun joinReasons(options: List<ReasonOptionModel>): String {
        if (options.isEmpty()) return ""
        return if (options.size == 1) options[0].umsReason else options.map { it.umsReason }.toString()
    }

    /**
     * Reads only the first option's reasonType. An empty list uses UNKNOWN's field value, which
     * fromFieldValue then converts back.
     */
    fun List<ReasonOptionModel>.resolveTickType(): ZendeskField.TickType {
        val typeStr = firstOrNull()?.reasonType
            ?: ZendeskField.TickType.UNKNOWN.fieldValue
        return ZendeskField.TickType.fromFieldValue(typeStr)
    }

    /**
     * Priority is derived from the ticket type, so the same first option drives both fields.
     */
    fun List<ReasonOptionModel>.resolvePriority(): ZendeskField.Priority =
        ZendeskField.Priority.fromTickType(resolveTickType())

    /**
     * Returns an empty string when there are no options, so the subject then ends in "- " with
     * nothing after it.
     */
    fun List<ReasonOptionModel>.firstEnReason(): String =
        firstOrNull()?.enReason ?: ""

    private fun sendProcessReport(
        reason: String,
        source: MoreSource,
        options: List<ReasonOptionModel>,
        params: Map<String, String>
    ): String {
        // Each process source maps to its own course type, and any other source gets
        // CourseType.NULL.
        val courseType = when (source) {
            MoreSource.COURSE_PROCESS -> ZendeskField.CourseType.LINGOSPEAK
            MoreSource.MASTER_CLASS -> ZendeskField.CourseType.MASTER_CLASS
            MoreSource.TOP_SELECT_PROCESS -> ZendeskField.CourseType.TOP_SELECT
            MoreSource.BE_PROCESS -> ZendeskField.CourseType.BE
            MoreSource.PT_PROCESS -> ZendeskField.CourseType.PT
            MoreSource.PC_PROCESS -> ZendeskField.CourseType.PC
            MoreSource.PC_TRIAL_PROCESS -> ZendeskField.CourseType.PC_TRIAL
            MoreSource.MT_PROCESS -> ZendeskField.CourseType.MT
            MoreSource.LT_PROCESS -> ZendeskField.CourseType.LT
            MoreSource.PC_MISTAKE_PROCESS -> ZendeskField.CourseType.PC_MISTAKE
            MoreSource.BE_MISTAKE_PROCESS -> ZendeskField.CourseType.BE_MISTAKE
            else -> ZendeskField.CourseType.NULL
        }
        val fields = listOf(
            ZendeskField.NeedReply.NO,
            courseType,
            options.resolvePriority(),
            options.resolveTickType(),
            ZendeskField.RawField(formatParams(params)),
            ZendeskField.PageField(params["category"] ?: "", params["page_name"] ?: "")
        )
        // The subject is a fixed prefix plus the first option's English reason, and reason becomes
        // the body.
        return PluginRegistry.getZendesk().buildZendeskUrl(
            "【学习流程】- ${options.firstEnReason()}", reason, fields
        )
    }

    private fun sendLessonReport(
        reason: String,
        source: MoreSource,
        options: List<ReasonOptionModel>,
        params: Map<String, String>
    ): String {
        val courseType = when (source) {
            MoreSource.COURSE_LESSON_REPORT -> ZendeskField.CourseType.LINGOSPEAK
            MoreSource.VC_LESSON_REPORT -> ZendeskField.CourseType.LINGOVIDEO
            MoreSource.BE_LESSON_REPORT -> ZendeskField.CourseType.BE
            MoreSource.ALIX_LESSON_REPORT -> ZendeskField.CourseType.ALIX_REPORT
            MoreSource.LIBRA_LESSON_REPORT -> ZendeskField.CourseType.LIBRA_REPORT
            MoreSource.PC_LESSON_REPORT -> ZendeskField.CourseType.PC
            MoreSource.PC_TRIAL_REPORT -> ZendeskField.CourseType.PC_TRIAL
            else -> ZendeskField.CourseType.NULL
        }
        // Lesson reports use the predefined COURSE_EXPERIENCE subject through getZendeskSubjectId
        // instead of a free-form subject.
        return PluginRegistry.getZendesk().getZendeskSubjectId(
            ZendeskSubject.COURSE_EXPERIENCE, reason,
            listOf(
                ZendeskField.NeedReply.NO,
                courseType,
                options.resolvePriority(),
                options.resolveTickType(),
                ZendeskField.RawField(formatParams(params)),
                ZendeskField.PageField(params["category"] ?: "", params["page_name"] ?: "")
            )
        )
    }

    private fun sendLearnReport(
        reason: String,
        source: MoreSource,
        options: List<ReasonOptionModel>,
        params: Map<String, String>
    ): String {
        val courseType = when (source) {
            MoreSource.LEARN_SPEAK,
            MoreSource.LEARN_COURSE_DETAIL -> ZendeskField.CourseType.LINGOSPEAK
            MoreSource.VC_COURSE_PROCESS,
            MoreSource.LEARN_VIDEO,
            MoreSource.VC_WORK_UPLOAD_FAILED,
            MoreSource.VC_COURSE_DETAIL,
            MoreSource.VC_LIBRARY-> ZendeskField.CourseType.LINGOVIDEO
            else -> ZendeskField.CourseType.NULL
        }

        // An empty string here means either no options or a first option without a reasonType, and
        // that case selects the REPORT_MORE subject below.
        val ticketType = (options.firstOrNull()?.reasonType ?: "")
        val baseFields = listOf(
            ZendeskField.NeedReply.NO,
            courseType,
            options.resolvePriority(),
            options.resolveTickType(),
            ZendeskField.RawField(formatParams(params)),
            ZendeskField.PageField(params["category"] ?: "", params["page_name"] ?: "")
        )
        // With reasonType "X" and enReason "Y" the subject becomes "【X】- Y".
        return if (ticketType.isNotEmpty()) {
            PluginRegistry.getZendesk().buildZendeskUrl(
                "【$ticketType】- " + (options.firstOrNull()?.enReason),
                reason, baseFields
            )
        } else {
            PluginRegistry.getZendesk().getZendeskSubjectId(
                ZendeskSubject.REPORT_MORE, reason, baseFields
            )
        }
    }

    private fun sendSubtitleReport(
        reason: String,
        options: List<ReasonOptionModel>,
        params: Map<String, String>
    ): String {
        // Takes the text before the first '-', so "Blurry - text" gives "Blurry " with its
        // trailing space. An empty reason, or one starting with '-', leaves an empty first part
        // and falls back to the SUBTITLE subject.
        val subject = reason.split('-').firstOrNull().takeUnless { it.isNullOrEmpty() }
            ?: ZendeskSubject.SUBTITLE.subject
        val fields = listOf(
            ZendeskField.NeedReply.NO,
            ZendeskField.CourseType.LINGOVIDEO,
            options.resolvePriority(),
            options.resolveTickType(),
            ZendeskField.RawField(formatParams(params)),
            ZendeskField.PageField(params["category"] ?: "", params["page_name"] ?: "")
        )
        return PluginRegistry.getZendesk().buildZendeskUrl(subject, reason, fields)
    }

    private fun sendRateReport(
        reason: String,
        source: MoreSource,
        options: List<ReasonOptionModel>,
        params: Map<String, String>
    ): String {
        // Rate sources map to their course type the same way as lesson reports, and they also use
        // the COURSE_EXPERIENCE subject.
        val courseType = when (source) {
            MoreSource.COURSE_RATE_REPORT -> ZendeskField.CourseType.LINGOSPEAK
            MoreSource.VC_RATE_REPORT -> ZendeskField.CourseType.LINGOVIDEO
            MoreSource.PC_RATE_REPORT -> ZendeskField.CourseType.PC
            else -> ZendeskField.CourseType.NULL
        }
        return PluginRegistry.getZendesk().getZendeskSubjectId(
            ZendeskSubject.COURSE_EXPERIENCE, reason,
            listOf(
                ZendeskField.NeedReply.NO,
                courseType,
                options.resolvePriority(),
                options.resolveTickType(),
                ZendeskField.RawField(formatParams(params)),
                ZendeskField.PageField(params["category"] ?: "", params["page_name"] ?: "")
            )
        )
    }

    /**
     * Master class always uses the MASTER_CLASS course type and a fixed-prefix subject, whatever
     * the source details.
     */
    private fun sendMasterClassReport(
        reason: String,
        options: List<ReasonOptionModel>,
        params: Map<String, String>
    ): String = PluginRegistry.getZendesk().buildZendeskUrl(
        "【学习流程】- ${options.firstEnReason()}", reason,
        listOf(
            ZendeskField.NeedReply.NO,
            options.resolveTickType(),
            ZendeskField.CourseType.MASTER_CLASS,
            options.resolvePriority(),
            ZendeskField.PageField(params["category"] ?: "", params["page_name"] ?: ""),
            ZendeskField.RawField(formatParams(params))
        )
    )

    /**
     * Same shape as the master class report, but with the EVERYDAY_ENGLISH course type.
     */
    private fun sendEverydaySentenceReport(
        reason: String,
        options: List<ReasonOptionModel>,
        params: Map<String, String>
    ): String = PluginRegistry.getZendesk().buildZendeskUrl(
        "【学习流程】- ${options.firstEnReason()}", reason,
        listOf(
            ZendeskField.NeedReply.NO,
            options.resolveTickType(),
            ZendeskField.CourseType.EVERYDAY_ENGLISH,
            options.resolvePriority(),
            ZendeskField.PageField(params["category"] ?: "", params["page_name"] ?: ""),
            ZendeskField.RawField(formatParams(params))
        )
    )

    /**
     * Uses the predefined PT_EXIT subject with a fixed PT course type, and is reached only when
     * free text was given.
     */
    private fun sendPtExitReport(
        reason: String,
        options: List<ReasonOptionModel>,
        params: Map<String, String>
    ): String = PluginRegistry.getZendesk().getZendeskSubjectId(
        ZendeskSubject.PT_EXIT, reason,
        listOf(
            ZendeskField.NeedReply.NO,
            options.resolveTickType(),
            ZendeskField.CourseType.PT,
            options.resolvePriority(),
            ZendeskField.PageField(params["category"] ?: "", params["page_name"] ?: ""),
            ZendeskField.RawField(formatParams(params))
        )
    )

    /**
     * Writes each entry as a "key: value" line, so {"a": "1"} gives "a: 1\n". An empty map yields
     * an empty string, and lines follow the map's iteration order.
     */
    private fun formatParams(params: Map<String, String>): String = buildString {
        params.forEach { (key, value) ->
            append("$key: ")
            append(value)
            append("\n")
        }
    }
}
