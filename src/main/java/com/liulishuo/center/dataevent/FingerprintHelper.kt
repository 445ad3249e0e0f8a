package com.liulishuo.center.dataevent

/**
 * 64-bit fingerprint of a byte array (FNV-1a), used as the id of an uploaded recording.
 */
object FingerprintHelper {
    fun hash(bytes: ByteArray): Long {
        var h = -0x340d631b7bdddcdbL
        for (b in bytes) {
            h = h xor (b.toLong() and 0xff)
            h *= 0x100000001b3L
        }
        return h
    }
}
