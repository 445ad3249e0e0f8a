/*
 * Holds a single unit title string and no other fields.
 */
package com.liulishuo.lingochamp.pc.model

data class PcUnitTitleModel(
    val title: String
)
