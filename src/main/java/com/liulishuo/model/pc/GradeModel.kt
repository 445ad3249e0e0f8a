/*
 * Mutable pair holding a numeric level and its grade label.
 */
package com.liulishuo.model.pc

data class GradeModel(
    var level: Int,
    var grade: String,
)
