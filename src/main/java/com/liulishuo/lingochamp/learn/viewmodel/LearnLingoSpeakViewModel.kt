/*
 * Loads the user's speaking courses one page at a time, for whichever status entry of stateLists
 * is selected. loadData calls either the custom or the regular list endpoint, depending on type.
 * It writes the returned courses to the local database and wraps each one as a view-type 100 row.
 * On the first page it also adds a filter header, sometimes a banner and an empty placeholder, and
 * it posts whether the list came back empty.
 */
package com.liulishuo.lingochamp.learn.viewmodel

import androidx.lifecycle.MutableLiveData
import app.build.AppContextHolder
import app.melmetia.MelmeTiaItem
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.model.LingoSpeakLearnItemModel
import com.liulishuo.model.usercourse.MelmeTiaKind
import com.liulishuo.lingochamp.learn.model.usercourse.MelmeTiaLearnStatus
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.Single

class LearnLingoSpeakViewModel : PagingViewModel<Int, LingoSpeakLearnItemModel>() {

  /**
   * Built lazily, so the string resources are read on first use. The first entry starts out
   * selected.
   */
  private val stateLists: List<MelmeTiaItem> by lazy {
    listOf(
      // 默认主动选择 - 学习中
      MelmeTiaItem(MelmeTiaLearnStatus.LEARNING, selected = true, text = AppContextHolder.getString(R.string.ui_learn_studying), subtitle = "1"),

      // 已学习
      MelmeTiaItem(MelmeTiaLearnStatus.LEARNED, text = AppContextHolder.getString(R.string.ui_learn_completed), subtitle = "2")
    )
  }

  /**
   * Set on each first-page load: true when that page returned no courses.
   */
  val userCourseEmpty = MutableLiveData<Boolean>()

  var kind: MelmeTiaKind = MelmeTiaKind.NORMAL

  // 2b定制版时为 speak_course_tob_custom
  var type: String = "speak_course"

  fun isTobCustomCourse() = type == "speak_course_tob_custom"

  override fun getPagingDataLoader(): PagingSource<Int, LingoSpeakLearnItemModel> =
    object : PagingSource<Int, LingoSpeakLearnItemModel> {
      override fun loadData(requestKey: Int, requestSize: Int): Single<PagingModel<LingoSpeakLearnItemModel>> {
        // With no selected entry, the load fails with an error Single and no request is sent.
        val status = stateLists.firstOrNull { it.selected } ?: return Single.error(IllegalArgumentException("un exist selected state"))

        return if (isTobCustomCourse()) {
          LearnApi.IMPL.getCustomLearnList(requestKey, requestSize, status.state, kind)
        } else {
          LearnApi.IMPL.getSpeakLearnList(requestKey, requestSize, status.state, kind)
        }.map {
          val models: MutableList<LingoSpeakLearnItemModel> = mutableListOf()
          models.addAll(it.data.map { user -> LingoSpeakLearnItemModel(100, courseModel = user) })
          LearnDatabase.getDatabase().userDao.insertOrUpdateAll(it.data)
          // Header, banner and placeholder rows are added only on the first page, so later pages
          // hold course rows only.
          if (requestKey == 1) {
            val size = it.data.size

            if (status.state == MelmeTiaLearnStatus.LEARNING && !isTobCustomCourse()) {
              // 在第三项之前插入横幅，数据不足时放在末尾
              models.add(if (size in 0..1) size else 2, LingoSpeakLearnItemModel(103))
            }
            // Added after the banner, so an empty LEARNING page ends up as banner, then
            // placeholder.
            if (size == 0) {
              models.add(LingoSpeakLearnItemModel(101))
            }
            userCourseEmpty.postValue(size == 0)
            // Inserted at index 0 last, so it pushes every row down one and the banner index above
            // counts course rows only.
            models.add(0, LingoSpeakLearnItemModel(102, null, stateLists))
          }
          // Total and currentPage come from the response. The list can hold more rows than
          // courses.
          PagingModel(it.total, it.currentPage, null, models, null)
        }
      }

      override fun getInitialPageKey(): Int {
        return 1
      }

      override fun getNextPageKey(currentKey: Int, cursor: String?): Int {
        return currentKey + 1
      }

    }
}
