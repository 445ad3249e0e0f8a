/*
 * Default implementations of two built-in bridge calls: one reports whether a method or event name
 * is supported, the other opens a URL in an external activity. Each reports through a callback
 * taking a result and an optional error.
 */
package com.liulishuo.lingoweb

import android.content.Intent
import android.net.Uri

interface BardBuiltinMethods {

    fun canIUse(bard: Bard, methodName: String, callback: (Boolean, Throwable?) -> Unit) {
        // Names of the form "on.x" or "off.x" ask about event x, so the prefix is stripped and the
        // rest is looked up in recognizedEvents; any other name is looked up in methods.
        if (methodName.startsWith("on.")) {
            callback(bard.recognizedEvents.contains(methodName.substring(3)), null)
        } else if (methodName.startsWith("off.")) {
            callback(bard.recognizedEvents.contains(methodName.substring(4)), null)
        } else {
            callback(bard.methods.containsKey(methodName), null)
        }
    }

    fun openWithBrowser(bard: Bard, url: String, callback: (Unit, Throwable?) -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            bard.context.startActivity(intent)
        } catch (e: Exception) {
            callback(Unit, e)
            return
        }
        callback(Unit, null)
    }


    companion object : BardBuiltinMethods {}
}
