/*
 * Stores the PT state and the next response per user in the "dw.pt.cache" prefs, each under its
 * own key. The getters cast the stored object back and return null when nothing is stored, and the
 * saves go through putObjectAsync.
 */
package com.liulishuo.lingochamp.pt.exercise

import app.account.UserScopedPrefs
import com.liulishuo.lingochamp.pt.model.PTNextResponseModel
import java.io.IOException

object PTCache:UserScopedPrefs("dw.pt.cache") {

    fun getPtState(): PTState? {
        return getObject("key.pt.state") as PTState?
    }

    fun getPtResponse(): PTNextResponseModel? {
        return getObject("key.pt.response") as PTNextResponseModel?
    }

    @Throws(IOException::class)
    fun savePtResponse(response: PTNextResponseModel) {
        putObjectAsync("key.pt.response", response)
    }

    @Throws(IOException::class)
    fun savePtState(state: PTState) {
        putObjectAsync("key.pt.state", state)
    }
}
