/*
 * Records a mutable enterAt Long that is zero when not given.
 */
package com.liulishuo.center.model

data class MessageCenterEnterModel(
        var enterAt: Long = 0)
