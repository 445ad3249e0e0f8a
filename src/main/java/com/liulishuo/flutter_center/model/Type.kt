package com.liulishuo.flutter_center.model

/**
 * Kind of a common_event sent to Flutter (CommonEventModel.type), by its name.
 */
enum class Type {
    UNKNOWN,
    WEBVIEW_LOAD_FINISH,
    PT_FINISH,
    LT_FINISH,
    LT_RESULT_FINISH
}
