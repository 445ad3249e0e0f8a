package com.liulishuo.center.report

/** How the report page is shown: full screen or as a popup (ReportStyles.getShowStyle). */
enum class ShowStyle {
    UNKNOWN,
    FULL,
    POPUP
}
