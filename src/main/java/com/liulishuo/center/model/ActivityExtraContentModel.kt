/*
 * Serializable holder of a month count and terms URL, defaulting to zero and empty.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class ActivityExtraContentModel(
    var productMonth: Int = 0,
    var termsH5Url: String = "",
) : Serializable
