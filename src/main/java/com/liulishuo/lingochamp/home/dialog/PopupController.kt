package com.liulishuo.lingochamp.home.dialog

import com.liulishuo.lingochamp.home.model.PopupConfigModel

/**
 * Holds the config of a server popup, written from its only caller (PopupControllerIsConfigExist1,
 * a reference to popupConfig). Nothing in the tree builds one.
 */
class PopupController {
    var popupConfig: PopupConfigModel? = null
}
