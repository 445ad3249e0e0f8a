/*
 * Decides whether the master lesson is shown at a given level and, when it is, returns a view
 * model that has already started joining the experiment activity and feature. canShowMasterLesson
 * first reads a stored group level, and if none is stored it checks the cached placement test
 * status, the device time zone, RecordManager and the absence of record course codes, then stores
 * the level. Later calls then take the stored-level path without rechecking. joinActivity fills
 * activityModel and futureA, while the unlock flag lives separately in SpHelper.
 */
package com.liulishuo.lingochamp.pc.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import lib.common.rx.util.safeSubscribe
import lib.common.util.prefs.SpHelper
import com.liulishuo.center.api.ActivityApi
import com.liulishuo.center.api.FeatureApi
import com.liulishuo.center.model.ActivityModel
import com.liulishuo.center.model.FeatureModel
import com.liulishuo.center.model.JoinActivityRequestModel
import com.liulishuo.center.model.JoinFeatureRequestModel
import com.liulishuo.center.model.JoinFeatureResponseModel
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.center.utils.RecordManager
import com.liulishuo.center.utils.SpKeys
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.net.api.ApiFactory
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.TimeZone

class PcMasterLessonViewModel : ViewModel() {

  private val api: ActivityApi by lazy {
    ApiFactory
        .get()
        .create(ActivityApi::class.java, ApiExecutionType.RxJava2)
  }

  /**
   * Set with postValue because it is filled inside the zip callback, which runs on whatever thread
   * the two Singles emit on.
   */
  val activityModel = MutableLiveData<ActivityModel>()
  /**
   * Stays true until the feature response arrives; a null enable in that response becomes false.
   */
  var futureA: Boolean = true
    private set

  companion object {

    private const val MAX_SHOWN_LEVEL = 3

    private fun createViewModelAndJoin(
      owner: ViewModelStoreOwner
    ): PcMasterLessonViewModel {
      // The provider hands back the same instance for one owner, so each qualifying call runs
      // joinActivity again on that instance.
      val vm = ViewModelProvider(owner).get(PcMasterLessonViewModel::class.java)
      vm.joinActivity()
      return vm
    }

    private fun hasRecordCourseInterest(): Boolean {
      return RecordManager.recordOfficialCodes.isNotEmpty() ||
          RecordManager.recordTrialCodes.isNotEmpty()
    }

    /**
     * A stored value of 0 means no group, because canShowMasterLesson only treats a positive value
     * as grouped.
     */
    fun belongedLevel(): Int {
      return SpHelper.getInt(SpKeys.key("sp.int.master_lesson_belonged_level"), 0)
    }

    fun canShowMasterLesson(
      owner: ViewModelStoreOwner,
      currentLevel: Int
    ): PcMasterLessonViewModel? {
      // 已经有分组
      val belongedLevel = belongedLevel()
      // Once grouped, only the matching level shows the lesson: stored 2 with currentLevel 3
      // returns null with no further checks.
      if (belongedLevel > 0) {
        return if (belongedLevel == currentLevel) {
          createViewModelAndJoin(owner)
        } else {
          null
        }
      }

      val ptStatus = PtUtils.getCachedPtStatus() ?: return null
      // A user who never took the test counts as level 3, which passes the check below.
      val highestPtLevel = ptStatus.run {
        if (everDone) {
          highestPtLevel
        } else {
          3
        }
      }
      if (highestPtLevel > 3) return null

      val timeZone = TimeZone.getDefault()
      if (timeZone.id != "Asia/Tokyo") return null

      if (!RecordManager.isEnabled()) return null

      return if (hasRecordCourseInterest()) {
        null
      } else {
        // 第一次满足条件, 分组
        SpHelper.put(SpKeys.key("sp.int.master_lesson_belonged_level"), highestPtLevel)
        if (highestPtLevel == currentLevel) {
          createViewModelAndJoin(owner)
        } else {
          null
        }
      }

    }

  }

  private fun joinActivity() {
    // zip waits for both requests; if either fails, or the activities list is empty so first()
    // throws, nothing is posted and futureA keeps its value.
    Single.zip(
        api.getActivities("01EXP20Q5PAD286NSE0ZXC80KP")
            .map { it.activities.first() },
        FeatureApi
            .getInstance()
            .joinFeature(JoinFeatureRequestModel(FeatureModel.Kind.MASTER_LESSON_EXPERIMENT.name)),
        BiFunction<ActivityModel, JoinFeatureResponseModel, ActivityModel> { t1, t2 ->
          activityModel.postValue(t1)
          futureA = t2.enable ?: false
          t1
        }
    )
        .doOnSuccess {
          if (it.isEffective) {
            // Fire-and-forget call: its result and error are both ignored.
            api.joinActivity(JoinActivityRequestModel("01EXP20Q5PAD286NSE0ZXC80KP"))
                .subscribe({ }, { })
          }
        }
        .safeSubscribe()
  }

  fun lessonUnlocked(): Boolean {
    return SpHelper.getBoolean(SpKeys.key("sp.bool.master_lesson_unlocked"), false)
  }

  fun unlockLesson() {
    SpHelper.put(SpKeys.key("sp.bool.master_lesson_unlocked"), true)
  }

}
