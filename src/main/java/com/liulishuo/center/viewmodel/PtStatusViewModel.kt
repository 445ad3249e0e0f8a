/*
 * Fetches PT status on the io scheduler and publishes each successful result to ptStatusModel on
 * the main scheduler, so observers of the LiveData receive every new status.
 */
package com.liulishuo.center.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.build.RxSchedulers
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.ui.subscriber.ErrorToastObserver

class PtStatusViewModel : ViewModel() {
    val ptStatusModel = MutableLiveData<PTStatusResponseModel>()

    fun updatePtStatus(showErrorToast: Boolean) {
        PtUtils.fetchPtStatus()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribe(object : ErrorToastObserver<PTStatusResponseModel>(showErrorToast) {
                override fun onSuccess(t: PTStatusResponseModel) {
                    super.onSuccess(t)
                    // Assigning value requires the main thread, which the observeOn above
                    // provides.
                    ptStatusModel.value = t
                }
            })
    }
}
