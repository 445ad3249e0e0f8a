/*
 * Pairs an action string with a mutable string map; neither has a default.
 */
package com.liulishuo.center.model

data class AppsFlyerModel(val action: String, val params: MutableMap<String, String>)
