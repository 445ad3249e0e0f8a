/*
 * Maps level numbers 0 to 4 to constants; any other number falls back to UNKNOWN.
 */
package com.liulishuo.model.pc

enum class PSLevel(val level: Int) {
    UNKNOWN(0), BEGINNER(1), INTERMEDIATE(2), ADVANCED(3), NATIVE(4);

    companion object {
        fun valueOf(level: Int): PSLevel = PSLevel.values().find { it.level == level } ?: UNKNOWN
    }
}
