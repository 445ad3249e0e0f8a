/*
 * Pairs a feature code with a map from string keys to float ratios.
 */
package com.liulishuo.lingochamp.model

data class DeviceABModel(
        var featureCode : String = "",
        var ratio : Map<String, Float> = emptyMap<String, Float>()
)
