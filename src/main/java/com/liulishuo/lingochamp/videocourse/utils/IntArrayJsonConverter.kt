/*
 * Converts an IntArray to a JSON array string and back with Gson, using a fresh Gson for every
 * call.
 */
package com.liulishuo.lingochamp.videocourse.utils

import com.google.gson.Gson

class IntArrayJsonConverter{
    fun toJson(value: IntArray): String = Gson().toJson(value)

    fun fromJson(value: String): IntArray = Gson().fromJson(value, IntArray::class.java)
}
