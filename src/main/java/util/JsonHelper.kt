package util

import com.google.gson.Gson

/** JSON text of a model, for the answers the Alix lesson bridge (AlixJSHandler) sends to the page. */
object JsonHelper {
    private val gson = Gson()

    fun toString(obj: Any?): String = gson.toJson(obj)
}
