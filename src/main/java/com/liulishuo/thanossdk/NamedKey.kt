/*
 * Pairs a config key string with a default value of type V.
 */
package com.liulishuo.thanossdk

internal data class NamedKey<V>(val key: String, val defVal: V)
