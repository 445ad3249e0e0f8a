// Stand-in for the LingoWeb library's Gson converter (the library is not in the tree).
package com.liulishuo.lingoweb.gson

import com.google.gson.Gson
import com.liulishuo.lingoweb.JsBridge
import java.lang.reflect.Type

class GsonConvertFactory(private val gson: Gson = Gson()) : JsBridge.ConvertFactory {
    override fun fromJson(json: String, type: Type): Any? = gson.fromJson<Any?>(json, type)
    override fun toJson(value: Any?): String = gson.toJson(value)
}
