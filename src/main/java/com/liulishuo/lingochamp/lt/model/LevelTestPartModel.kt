package com.liulishuo.lingochamp.lt.model

import com.liulishuo.lingochamp.pt.model.PTNextResponseModel

/** One level-test part: its id and its exercises as encoded Darwin activities (as the PT sends them). */
data class LevelTestPartModel(
    val id: String = "",
    val activities: List<PTNextResponseModel.ActivitiesEntity> = emptyList()
)
