package com.liulishuo.lingochamp.pt.model

import java.io.Serializable

/**
 * Common part of the placement-test answers: the server's status. An answer is usable only when the
 * status says success; subclasses add their own checks and note each failure in the status message.
 */
open class BasePTResponseModel : Serializable {
    var status: StatusModel = StatusModel()

    open fun isAvailable(): Boolean {
        if (!status.isSucceed()) {
            status.appendMessage("status " + status.code)
            return false
        }
        return true
    }
}
