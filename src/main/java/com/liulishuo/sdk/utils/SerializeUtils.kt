/*
 * Turns a Serializable into text and back with Java object serialization. serialize writes the
 * object's bytes, maps each byte to one ISO-8859-1 character and URL-encodes the result.
 * deserialize undoes those steps in reverse order, so the two work only as a pair, and both log
 * their elapsed milliseconds.
 */
package com.liulishuo.sdk.utils

import android.text.TextUtils
import logging.Logger2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset

object SerializeUtils {

    @Throws(IOException::class)
    fun serialize(serializable: Serializable?): String {
        if (serializable == null) {
            return ""
        }
        val start = System.currentTimeMillis()

        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(serializable)
        // ISO-8859-1 maps every byte 0..255 to exactly one char, so the bytes survive the round
        // trip. For example, byte 0xAC becomes '¬', which URL-encodes to %C2%AC.
        val serStr = byteArrayOutputStream.toString("ISO-8859-1")
        val target = URLEncoder.encode(serStr, "UTF-8")

        objectOutputStream.close()
        byteArrayOutputStream.close()

        Logger2.log(SerializeUtils::class.java,
                "serialize consume: %d",
                System.currentTimeMillis() - start)
        return target
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    fun <T> deserialize(encoded: String): T? {
        // An empty string, which serialize returns for null, maps back to null.
        if (TextUtils.isEmpty(encoded)) {
            return null
        }
        val start = System.currentTimeMillis()
        val decoded = URLDecoder.decode(encoded, "UTF-8")
        val target = decoded.toByteArray(Charset.forName("ISO-8859-1"))

        var any: T? = null
        val byteArrayInputStream = ByteArrayInputStream(target)
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        // This cast is unchecked, so a wrong T only surfaces as a ClassCastException where the
        // result is used.
        any = objectInputStream.readObject() as T
        objectInputStream.close()
        byteArrayInputStream.close()

        Logger2.log(SerializeUtils::class.java,
                "de serialize consume: %d",
                System.currentTimeMillis() - start)
        return any
    }
}
