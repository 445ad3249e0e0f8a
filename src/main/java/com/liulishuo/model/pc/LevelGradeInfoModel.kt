/*
 * Groups GradeModel entries under a type string; both fields reassignable.
 */
package com.liulishuo.model.pc

data class LevelGradeInfoModel(
    var type: String,
    var gradeList: List<GradeModel>,
)
