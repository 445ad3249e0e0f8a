/*
 * Declares two page-facing calls, one to close the webview and one to read login data; both report
 * through the callback.
 */
package com.liulishuo.lingoweb

interface BardMethods {

    /**
     * 关闭当前的 Webview
     */
    fun closeWebview(bard: Bard, notUsed: Unit, callback: (Unit?, Throwable?) -> Unit)


    /**
     * 获取当前用户登陆信息
     */
    fun getAuthData(bard: Bard, notUsed: Unit, callback: (BardAuthData?, Throwable?) -> Unit)

    companion object
}
