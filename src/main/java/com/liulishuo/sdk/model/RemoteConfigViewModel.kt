/*
 * Holds the remote config query status as observable LiveData, starting at the default value.
 */
package com.liulishuo.sdk.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RemoteConfigViewModel : ViewModel() {
    var queryStatus = MutableLiveData(DEFAULT_STRING_VALUE)
    companion object{
        // The three constants are the only status values this class defines.
        const val DEFAULT_STRING_VALUE = "default_value"
        const val SUCCESS_STRING_VALUE = "success_value"
        const val FAIL_STRING_VALUE = "fail_value"
    }
}
