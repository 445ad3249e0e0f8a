package com.liulishuo.report

/** Kind of a sentence in a sentence report. */
enum class SentenceType {
    NATIVE
}
