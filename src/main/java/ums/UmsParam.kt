package ums

/**
 * One UMS event/page property: name and value (null is sent as an empty value by the sinks).
 */
data class UmsParam(val name: String, val value: String?) {
    val key: String
        get() = name
}
