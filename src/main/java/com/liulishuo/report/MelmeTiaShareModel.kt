/*
 * Mutable share id and audio URL; every field has a default, so it can be built with no arguments.
 */
package com.liulishuo.report

data class MelmeTiaShareModel(
    var shareId: String = "",
    var audioUrl: String = ""
)
