/*
 * Form submission parameters holding a url, data, username and password, where only password is
 * non-nullable.
 */
package com.liulishuo.alix.model

data class FormDataJSParamsModel(
    val url: String?,
    val data: String?,
    val username: String?,
    val password: String
) : JSParamsModel()
