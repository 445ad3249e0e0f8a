/*
 * Wraps the closeListener property of one CountDownDialog as a mutable property reference, so get
 * and set read and write that listener on the bound dialog.
 */
package com.liulishuo.lingochamp.ui.widget

import kotlin.reflect.KDeclarationContainer

/* synthetic class */ internal class CountDownDialogInitView111(receiver: CountDownDialog) : kotlin.jvm.internal.MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as CountDownDialog).closeListener
    }

    override fun set(value: Any?) {
        (receiver as CountDownDialog).closeListener = (value as ((kotlin.Any?) -> kotlin.Unit)?)
    }

    override fun getName(): String {
        return "closeListener"
    }

    override fun getOwner(): KDeclarationContainer {
        return CountDownDialog::class
    }

    /**
     * JVM descriptor of the getter: no parameters, returning kotlin Function1.
     */
    override fun getSignature(): String {
        return "getCloseListener()Lkotlin/jvm/functions/Function1;"
    }
}
