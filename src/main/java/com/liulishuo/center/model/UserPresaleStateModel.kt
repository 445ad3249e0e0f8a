/*
 * Serializable pair of an external product id and a trial-visibility flag.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class UserPresaleStateModel(
        val externalProductId: String,
        val showTrial: Boolean
) : Serializable
