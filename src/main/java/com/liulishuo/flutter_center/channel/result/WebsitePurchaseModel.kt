/*
 * Holds a mutable code and purchase kind, each with a default.
 */
package com.liulishuo.flutter_center.channel.result

data class WebsitePurchaseModel(var code: String = "", var purchaseKind: String = "")
