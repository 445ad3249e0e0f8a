/*
 * A serializable record of the build environment, sent back across the channel.
 */
package com.liulishuo.flutter_center.channel.result

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EnvironmentInfoModel(
    val environment: String,
    val isCIPackage: Boolean,
    val packageType: String,
) : Serializable
