/*
 * Holds the package's log callback, which does nothing by default.
 */
package com.liulishuo.asset.delite

object DS3Assets {
    @JvmStatic
    var logger: (String) -> Unit = {}
        private set
}
