/*
 * Describes one user action and merges its category, page name and extra parameters into a fresh
 * map on each read.
 */
package com.liulishuo.center.model

data class UserActionModel(
    var pageName: String = "",
    var category: String = "",
    var action: String = "",
    var addToFB: Boolean = false,
    var addToFirebase: Boolean = false,
    var params: MutableMap<String, String> = LinkedHashMap<String, String>()
) {
    val commonParams: MutableMap<String, String>
        get() {
            val targetParams = LinkedHashMap<String, String>()
            targetParams.put("category", category)
            targetParams.put("page_name", pageName)
            // Added last, so entries in params named category or page_name override the fields.
            targetParams.putAll(params)
            return targetParams
        }
}
