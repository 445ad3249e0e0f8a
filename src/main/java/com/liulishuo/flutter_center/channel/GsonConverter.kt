/*
 * Implements ValueConverter with Gson: serialize returns Gson's JSON text and deserialize parses
 * into the given reflected Type, while create lets callers supply a configured Gson instance.
 */
package com.liulishuo.flutter_center.channel

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonConverter private constructor(private val gson: Gson) : ValueConverter {
    override fun <T> serialize(data: T): String {
        return gson.toJson(data)
    }

    override fun <T: Any> deserialize(json: String, type: Type): T {
        return gson.fromJson(json, type)
    }

    companion object {
        fun createDefault(): ValueConverter {
            return create(Gson())
        }

        fun create(gson: Gson): ValueConverter {
            return GsonConverter(gson)
        }
    }
}
