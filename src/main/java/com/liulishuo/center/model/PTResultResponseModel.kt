/*
 * Wraps one PTResultModel in a result field that has no default value.
 */
package com.liulishuo.center.model

data class PTResultResponseModel(
        val result: PTResultModel
)
