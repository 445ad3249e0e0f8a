package com.liulishuo.model.user

import java.io.Serializable

/** One level of the level list; kept in the levels cache, so Serializable. */
data class LevelModel(
    val id: String = "",
    val localizedName: String = ""
) : Serializable
