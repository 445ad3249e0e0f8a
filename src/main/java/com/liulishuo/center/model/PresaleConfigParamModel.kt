/*
 * Holds presale configuration parameters: a page id that can be reassigned and defaults to empty,
 * plus optional user-action data.
 */
package com.liulishuo.center.model

data class PresaleConfigParamModel (
    var pageId: String = "",
    val umsModel: UserActionModel? = null
)
