/*
 * Holds a gray tag string that defaults to the ALL enum name.
 */
package com.liulishuo.model.user

data class UserGrayModel constructor(
        var tag: String = GrayEnum.ALL.name) {

    /**
     * Computed from tag on every read by uppercasing it, so "pc_only" also yields true.
     */
    var isPcOnly = false
        get() = GrayEnum.PC_ONLY.name == tag.uppercase()
}
