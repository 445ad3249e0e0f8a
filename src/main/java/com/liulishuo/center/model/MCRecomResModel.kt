/*
 * Holds a mutable lessons list; each instance built without one gets a new empty ArrayList.
 */
package com.liulishuo.center.model

data class MCRecomResModel(
        var lessons: ArrayList<MCUnitRecomModel> = ArrayList()
)
