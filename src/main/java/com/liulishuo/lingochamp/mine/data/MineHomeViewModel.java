/*
 * Holds two observable values, showTryPt starting false and ptLevel starting as an empty string;
 * the getters return the live data itself, so observers and writers share it.
 */
package com.liulishuo.lingochamp.mine.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MineHomeViewModel extends ViewModel {
  private final MutableLiveData<Boolean> showTryPt = new MutableLiveData<>(false);
  private final MutableLiveData<String> ptLevel = new MutableLiveData<>("");

  public final MutableLiveData<String> getPtLevel() {
    return this.ptLevel;
  }

  public final MutableLiveData<Boolean> getShowTryPt() {
    return this.showTryPt;
  }
}
