/*
 * Exposes ShareBottomSheet's itemClickListener as a property reference bound to one sheet
 * instance. Reads and writes go through the sheet's static accessor functions, so callers can get
 * or replace the listener without touching the private field.
 */
package com.liulishuo.ui.widget

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to ShareBottomSheet.itemClickListener
internal class ShareBottomSheetOnItemClick1(
    receiver: ShareBottomSheet
) : MutablePropertyReference0(receiver) {
    override fun get(): Any? = ShareBottomSheet.`access$getItemClickListener$p`(this.receiver as ShareBottomSheet)

    override fun set(value: Any?): Unit {
        // The cast checks only that value is a Function3, because generic argument types are
        // erased at runtime.
        ShareBottomSheet.`access$setItemClickListener$p`(this.receiver as ShareBottomSheet, value as kotlin.jvm.functions.Function3<kotlin.Int, kotlin.String, kotlin.Int, kotlin.Unit>)
    }

    override val name: String
        get() = "itemClickListener"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ShareBottomSheet::class.java)

    override fun getSignature(): String = "getItemClickListener()Lkotlin/jvm/functions/Function3;"
}
