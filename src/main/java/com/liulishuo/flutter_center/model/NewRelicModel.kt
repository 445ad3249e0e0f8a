/*
 * Pairs an action name with a map of its parameters.
 */
package com.liulishuo.flutter_center.model

data class NewRelicModel(val action: String,
                         val params: Map<String, Any>)
