package com.liulishuo.lingochamp.pc.presenter

import androidx.lifecycle.MutableLiveData
import com.liulishuo.lingochamp.pc.model.PCLevelModel

/** The PC home's level list: loads the levels and handles a tapped level. */
interface PCHomePresenter {
    val loading: MutableLiveData<Boolean>
    val levelModels: MutableLiveData<List<PCLevelModel>>
    fun loadLevels()
    fun onCreate()
    fun onResume()
    fun onHiddenChanged(hidden: Boolean)
    fun onUserVisibleChanged(isVisibleToUser: Boolean)
    fun onDestroy()
    fun onLevelClicked(levelModel: PCLevelModel)
}
