/*
 * Accepts a Boolean and a nullable Throwable and ignores both.
 */
package com.liulishuo.asset.delite

private object TryUpdateResultNoop : (Boolean, Throwable?) -> Unit {
    override fun invoke(p1: Boolean, p2: Throwable?) {
        // do nothing
    }
}
