/*
 * Wraps the closeListener property of one CountDownDialog.Builder as a mutable property reference,
 * so get and set read and write that listener on the bound receiver.
 */
package com.liulishuo.lingochamp.ui.widget

import kotlin.reflect.KDeclarationContainer

/* synthetic class */ internal class CountDownDialogBuilderCreate1(receiver: CountDownDialog.Builder) : kotlin.jvm.internal.MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as CountDownDialog.Builder).closeListener
    }

    /**
     * A value that is neither null nor a one-argument function fails this cast and throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as CountDownDialog.Builder).closeListener = (value as ((kotlin.Any?) -> kotlin.Unit)?)
    }

    override fun getName(): String {
        return "closeListener"
    }

    override fun getOwner(): KDeclarationContainer {
        return CountDownDialog.Builder::class
    }

    override fun getSignature(): String {
        return "getCloseListener()Lkotlin/jvm/functions/Function1;"
    }
}
