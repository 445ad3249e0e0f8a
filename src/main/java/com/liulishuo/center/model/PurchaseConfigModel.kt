/*
 * Purchase entrance settings with URL, experiment key and app link; entranceType defaults to
 * INVALID.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class PurchaseConfigModel(
    val entranceType: EntranceType = EntranceType.INVALID,
    val purchaseUrl: String,
    val firebaseExperimentKey: String,
    val applinkUri: String,
): Serializable
