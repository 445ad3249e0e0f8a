package com.liulishuo.model.user

/** Response of GET metadata/user/levels. */
data class MetadataUserLevelsModel(
    val levels: ArrayList<LevelModel> = arrayListOf()
)
