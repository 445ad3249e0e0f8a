package com.liulishuo.lingochamp.home.dialog

import com.liulishuo.lingochamp.home.model.PopupConfigModel

/**
 * Holds the config of a server popup, written from its only caller (PopupConfigReference,
 * a reference to popupConfig). Nothing in the tree builds one.
 */
class PopupController {
    var popupConfig: PopupConfigModel? = null
}

/**
 * Read/write property reference to popupConfig on the given controller. get and set cast the
 * receiver to PopupController.
 */
internal class PopupConfigReference(controller: PopupController) : kotlin.jvm.internal.MutablePropertyReference0(controller) {
    override fun get(): Any? {
        return (this.receiver as com.liulishuo.lingochamp.home.dialog.PopupController).popupConfig
    }

    override fun set(value: Any?) {
        (this.receiver as com.liulishuo.lingochamp.home.dialog.PopupController).popupConfig = value as com.liulishuo.lingochamp.home.model.PopupConfigModel?
    }

    override val name: String
        get() = "popupConfig"

    override fun getOwner(): kotlin.reflect.KDeclarationContainer {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(com.liulishuo.lingochamp.home.dialog.PopupController::class.java)
    }

    override fun getSignature(): String {
        return "getPopupConfig()Lcom/liulishuo/lingochamp/home/model/PopupConfigModel;"
    }
}
