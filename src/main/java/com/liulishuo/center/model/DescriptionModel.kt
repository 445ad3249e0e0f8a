/*
 * Serializable text-and-icon pair; both fields are nullable and default to empty strings.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class DescriptionModel(
    var text: String? = "",
    var iconUrl: String? = "",
): Serializable
