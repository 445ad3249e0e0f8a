package com.liulishuo.model.user

import enums.Lang

/**
 * The name must match exactly, including case. Any unmatched string yields unknownValue.
 */
fun String.toLangEnum(unknownValue: Lang.Enum = Lang.Enum.EN): Lang.Enum {
    val lang = try {
        Lang.Enum.valueOf(this)
    } catch(e: Exception) {
        unknownValue
    }
    return lang
}
