/*
 * Pairs a type string with a last-expiry timestamp and implements Serializable.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class MyPremiumModel(
        val type : String,
        val lastExpiredAt : Long

) : Serializable
