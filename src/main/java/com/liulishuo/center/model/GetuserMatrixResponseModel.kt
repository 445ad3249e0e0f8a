/*
 * Holds a reassignable UserMatrixModel list, empty by default.
 */
package com.liulishuo.center.model

data class GetuserMatrixResponseModel(
        var userMatrix: List<UserMatrixModel> = emptyList()
)
