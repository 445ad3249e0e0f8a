/*
 * Holds one mutable status, starting at GP_ACCOUNT_STATUS_UNKNOWN, in a Serializable data class.
 */
package com.liulishuo.model.premium

import java.io.Serializable

data class GPAccountModel(var status: GPAccountStatus = GPAccountStatus.GP_ACCOUNT_STATUS_UNKNOWN)
    : Serializable
