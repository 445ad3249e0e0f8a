/*
 * Wraps another BardMethods so that auth data is fetched from it only after the subclass's
 * safeToRetrieveAuthData callback yields a non-null result, otherwise reporting that error;
 * closeWebview passes straight through.
 */
package com.liulishuo.lingoweb

abstract class SafeGuardedBardMethods(val methods: BardMethods): BardMethods {

    abstract fun safeToRetrieveAuthData(bard: Bard, notUsed: Unit, callback: (Unit?, Throwable?) -> Unit)

    override fun getAuthData(bard: Bard, notUsed: Unit, callback: (BardAuthData?, Throwable?) -> Unit) {
        safeToRetrieveAuthData(bard, Unit) { unit, error ->
            if (unit != null) methods.getAuthData(bard, unit, callback)
            else callback(null, error)
        }
    }

    override fun closeWebview(bard: Bard, notUsed: Unit, callback: (Unit?, Throwable?) -> Unit) =
        methods.closeWebview(bard, notUsed, callback)
}
