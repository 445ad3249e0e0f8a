// Stand-in for the LingoWeb library's tracking handler interface (the library is not in the tree).
package com.liulishuo.lingoweb.handler

interface IUmsHandler {
    fun doPageAction(pageName: String, category: String, pageParams: Map<String, String>)
    fun doUmsAction(action: String, params: Map<String, String>?)
    fun getCategory(): String?
    fun getPageName(): String?
    fun getPageParams(): Map<String, String>?
}
