/*
 * Stand-in for the maker's LingoConstant library (not served), which turns the app's hidden
 * constant resources into their values. The hidden values are not available here and are not
 * decoded: every read fails, so each ConstantStrings getter answers its empty default.
 */
package com.liulishuo.lingoconstant;

import android.content.Context;

public final class LingoConstant {
    private static Context context;

    private LingoConstant() {
    }

    /** Keeps the application context, as the library's init does. */
    public static void b(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Reads a hidden constant: not available in this build. */
    public static byte[] a(byte[] resource) {
        throw new UnsupportedOperationException("hidden constants are not available");
    }
}
