/*
 * Holds PT entrance state as LiveData and derives two flags from it; canDoPt and showLeftTimes
 * recompute whenever one of their sources changes.
 */
package com.liulishuo.lingochamp.pt.data

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.liulishuo.center.helper.UserHelper

class PTEntranceViewModel: ViewModel() {
    val leftTimes = MutableLiveData<Int>(0)
    val isLoading = MutableLiveData<Boolean>(true)
    val isPtUnlimited = MutableLiveData<Boolean>(false)
    val inviteNums = MutableLiveData<Long>(0)
    val canDoPt = MediatorLiveData<Boolean>().apply {
        // True when leftTimes (null counts as 0) is above zero or unlimited is on; for example, 0
        // times left with isPtUnlimited false gives false.
        val canDoPtBlock = { value = (leftTimes.value ?: 0) > 0 || isPtUnlimited.value == true }
        addSource(leftTimes) { canDoPtBlock.invoke() }
        addSource(isPtUnlimited) { canDoPtBlock.invoke() }
    }
    val showLeftTimes = MediatorLiveData<Boolean>().apply {
        // Needs both values to be exactly false; a null or true value in either one hides the
        // count.
        val showLeftTimesBlock= { value = isLoading.value == false && isPtUnlimited.value == false }
        addSource(isLoading) { showLeftTimesBlock.invoke() }
        addSource(isPtUnlimited) { showLeftTimesBlock.invoke() }
    }
    /**
     * Read once, when the view model is created.
     */
    val is2C = MutableLiveData<Boolean>(UserHelper.getUser().is2CAccount())
}
