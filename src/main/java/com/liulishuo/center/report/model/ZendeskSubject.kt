/*
 * Enumerates fixed subject line strings, each held in a mutable subject property of its constant.
 */
package com.liulishuo.center.report.model

enum class ZendeskSubject(var subject: String) {
    HELPER_CENTER("【主动反馈】- Help&Feedback"),
    REPORT_MORE("【report】- 更多按钮课程问题报告"),
    STUDY_PROCESS("【report】- 课程学习流程"),
    SUBTITLE("【学习流程】- 字幕问题"),
    COURSE_EXPERIENCE("【报告页】- 课程体验反馈"),
    PT_EXIT("【退出页】- PT退出原因")
}
