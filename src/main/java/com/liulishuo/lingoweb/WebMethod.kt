// Stand-in for the LingoWeb library's web method annotation (the library is not in the tree):
// marks a JsBridge method that a page may call by this name.
package com.liulishuo.lingoweb

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class WebMethod(val value: String)
