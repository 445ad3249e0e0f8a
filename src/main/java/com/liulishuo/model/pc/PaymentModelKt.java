/*
 * Holds the payment type code that identifies Google Play payments.
 */
package com.liulishuo.model.pc;

public final class PaymentModelKt {

    public static final int PAYMENT_GOOGLE_PLAY = 19;
}
