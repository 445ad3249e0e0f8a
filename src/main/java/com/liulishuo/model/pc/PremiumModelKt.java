/*
 * Holds the number of seconds in one day: 24 × 3600 = 86400.
 */
package com.liulishuo.model.pc;

public final class PremiumModelKt {

    public static final int SECOND_OF_DAY = 86400;
}
