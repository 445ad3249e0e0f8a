package com.liulishuo.model.pc

import java.io.Serializable

/**
 * PC定级结果数据
 *
 */
data class PcCustomizeLevelResponseModel(
    val levelIndex: Int = -1,
    val isDefault: Boolean = true,
) : Serializable
