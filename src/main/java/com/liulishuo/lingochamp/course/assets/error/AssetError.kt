/*
 * An unchecked exception that carries an AssetErrorCode, the Asset that failed, and optional extra
 * info, and prints all three in toString.
 */
package com.liulishuo.lingochamp.course.assets.error

import asset.download.Asset

class AssetError(val errorCode: AssetErrorCode, val asset: Asset, val info: Any?) :
    RuntimeException("AssetError") {

    constructor(errorCode: AssetErrorCode, asset: Asset) : this(errorCode, asset, null)

    override fun toString(): String {
        return "AssetError(errorCode=$errorCode, asset=$asset, info=$info?)"
    }

}
