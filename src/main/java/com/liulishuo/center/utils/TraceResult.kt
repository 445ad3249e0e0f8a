/*
 * Holds one host's probe outcome, with equality and hash both based on the host and the ipResults
 * list, so results with equal hosts and element-wise equal lists compare equal.
 */
package com.liulishuo.center.utils

class TraceResult(
    val host: String,
    val ipResults: List<IpResult>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraceResult) return false

        if (host != other.host) return false
        if (ipResults != other.ipResults) return false

        return true
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + ipResults.hashCode()
        return result
    }

    override fun toString(): String {
        return "TraceItem(host=$host, ipResults=$ipResults)"
    }
}
