/*
 * Holds an immutable user profile of five strings and two boolean role flags, compared by value.
 */
package com.liulishuo.lingochamp.web.model

data class FEUserModel(
    val nick: String,
    val id: String,
    val avatar: String,
    val userType: String,
    val studyLanguage: String,
    val isForeignTeacher: Boolean,
    val isInspector: Boolean
)
