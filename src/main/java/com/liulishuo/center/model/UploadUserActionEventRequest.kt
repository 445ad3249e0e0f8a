/*
 * Wraps a list of UserActionEventModel; @Keep stops shrinkers from removing it.
 */
package com.liulishuo.center.model

import androidx.annotation.Keep

@Keep
data class UploadUserActionEventRequest(
    var events: List<UserActionEventModel>
)
