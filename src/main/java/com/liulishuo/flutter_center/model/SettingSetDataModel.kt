/*
 * Pairs an integer type code with a string data payload, both required.
 */
package com.liulishuo.flutter_center.model

class SettingSetDataModel(
        val type: Int,
        val data: String
)
