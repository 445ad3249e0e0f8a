/*
 * Shows a user's video works as a paged list with two fixed rows on top: a profile header and a
 * block of local upload rows. The adapter picks the row type by position alone, and each holder
 * binds itself from a data item, the current user or the plugin's stored upload reports. The
 * upload block loads reports off the main thread, builds one row per report, and subscribes each
 * row to its upload's progress stream. It then switches the row between uploading, failed and
 * finished looks as events arrive. That block's subscriptions live in one CompositeDisposable,
 * which is cleared on every rebind and disposed when the hosting activity is destroyed.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util3.dpToPxF
import app.util3.setDebouncedClickListener
import app.build.AppContextHolder
import analytics.UmsActionSink
import analytics.UmsTracker
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.UploadState
import com.liulishuo.lingochamp.videocourse.UploadVideoWork
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.report.VideoCourseReportModel
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.widget.RoundImageView
import com.liulishuo.video_course.LevelModel
import com.liulishuo.video_course.UserBriefModel
import com.liulishuo.video_course.VideoCourseInfoModel
import com.liulishuo.video_course.VideoCourseItemModel
import com.liulishuo.video_course.VideoWorkInfoModel
import com.liulishuo.video_course.VideoWorkPrivacy
import com.liulishuo.video_course.content.State
import ums.UmsParam
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import glide.image.ImageLoader
import app.build.RxSchedulers
import plugin.PluginRegistry
import java.text.SimpleDateFormat
import kotlin.math.roundToInt

class VideoWorkAdapter(
  private val baseFragment: BaseFragmentNoLeak,
  retryCallback: RetryCallback
) : BasePagedListAdapter<VideoWorkInfoModel>(
  retryCallback,
  object : DiffUtil.ItemCallback<VideoWorkInfoModel>() {
    override fun areItemsTheSame(
      oldItem: VideoWorkInfoModel,
      newItem: VideoWorkInfoModel
    ): Boolean = false

    override fun areContentsTheSame(
      oldItem: VideoWorkInfoModel,
      newItem: VideoWorkInfoModel
    ): Boolean = false
  }
) {

  // The type depends only on position, never on the item, so the first two positions always show
  // the two header rows and everything from position 2 on is a work row.
  override fun getDataItemViewType(position: Int): Int {
    return when (position) {
      // header
      0 -> 256
      // upload header
      1 -> 258
      // normal work item
      else -> 257
    }
  }

  override fun createDataViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {

    val contentView: View
    return when (viewType) {
      256 -> {
        contentView = LayoutInflater.from(parent.context).inflate(
          R.layout.item_vw_header, parent, false
        )
        HeaderViewHolder(
          contentView
        )
      }
      258 -> {
        contentView = LayoutInflater.from(parent.context).inflate(
          R.layout.item_vw_upload_header, parent, false
        )

        // The fragment itself is passed as the UmsActionSink for analytics, and each holder gets
        // its own copy of the fragment's analytics context map.
        UploadViewHolder(contentView, baseFragment,
          baseFragment.cloneUmsActionContext())
      }
      else -> {
        contentView = LayoutInflater.from(parent.context).inflate(
          R.layout.item_vw_work_normal, parent, false
        )

        ContentViewHolder(
          contentView,
          umsMap = baseFragment.cloneUmsActionContext()
        )
      }
    }
  }

  override fun bindDataViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    when (holder) {
      is HeaderViewHolder -> holder.bindTo()
      is UploadViewHolder -> holder.bindTo()
      is ContentViewHolder -> holder.bindTo(getItem(position) as VideoWorkInfoModel)
    }
  }

  class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val avatarView: ImageView = itemView.findViewById(R.id.iv_vw_avatar)
    private val nickView: TextView = itemView.findViewById(R.id.tv_vw_nick_name)
    private val descriptionView: TextView = itemView.findViewById(R.id.tv_vw_description)

    fun bindTo() {

      // A null avatar falls back to an empty string, so the loader always receives a non-null
      // value.
      ImageLoader.loadAvatar(
        avatarView,
        UserHelper.user.avatar ?: ""
      )

      /**
       * Bind user nick.
       */
      nickView.text = UserHelper.user.nick

      // The count comes from the shared companion value lastPosition, read at bind time, so the
      // text only updates when this row is rebound.
      descriptionView.text = AppContextHolder.getString(R.string.mine_user_work_total_works,
        lastPosition)

      itemView.setDebouncedClickListener {
        // No action on click.
      }
    }
  }

  // Builds its rows in code inside the container rather than through the adapter, so the whole
  // upload block is a single adapter position whose height is changed directly.
  class UploadViewHolder(
    view: View,
    val umsAction: UmsActionSink,
    val umsMap: HashMap<String, String>
  ) : RecyclerView.ViewHolder(view), LifecycleObserver {

    private val container = itemView
      .findViewById<LinearLayout>(R.id.container)

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Captured once, from the parameters set when the layout was inflated, so bindTo can restore
     * the height after an earlier bind collapsed it to 0.
     */
    private val defaultHeight: Int = itemView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Only an AppCompatActivity context gets the observer; with any other context, onDestroy is
     * never called for this holder.
     */
    init {
      (itemView.context as? AppCompatActivity)?.apply {
        lifecycle.addObserver(this@UploadViewHolder)
      }
    }

    /**
     * Rebinding starts from nothing: old rows are removed and old subscriptions dropped, so rows
     * and progress listeners are not duplicated when the holder is reused.
     */
    fun bindTo() {
      container.removeAllViews()
      disposables.clear()
      // hide it first.
      itemView.visibility = View.INVISIBLE
      // The report query runs on the io scheduler and the result is handled on the main thread; on
      // error, models is null and nothing runs, so the block stays invisible.
      disposables.add(
        Single.create<List<VideoCourseReportModel>> {
          it.onSuccess(PluginRegistry.getVideoCourse().getVideoReports())
        }
          .subscribeOn(RxSchedulers.io())
          .observeOn(RxSchedulers.mainThread())
          .subscribe({ models, _ ->
            models?.let {
              // With no reports, the height is set to 0 and the row stays INVISIBLE, so the block
              // takes no space in the list.
              if (models.isEmpty()) {
                val params = itemView.layoutParams
                params.height = 0
                itemView.layoutParams = params
              } else {
                val params = itemView.layoutParams
                params.height = defaultHeight
                itemView.layoutParams = params
                itemView.visibility = View.VISIBLE
                // Newest first: arguments are compared in reverse, so upload times 100, 300 and
                // 200 come out as 300, 200, 100.
                models.sortedWith(Comparator { o1, o2 ->
                  return@Comparator compareValues(o2.uploadTimeMs, o1.uploadTimeMs)
                })
                  .forEach { model ->
                    val contentView = LayoutInflater.from(itemView.context)
                      .inflate(R.layout.item_vw_work_uploading, container, false)
                    val titleView = contentView.findViewById<TextView>(R.id.tv_vw_title)
                    titleView.text = model.localizedTitle
                    val timeView = contentView.findViewById<TextView>(R.id.tv_level)
                    // Formats the millisecond time with the shared dd.MM.yyyy pattern on the main
                    // thread.
                    timeView.text = dateFormat.format(model.uploadTimeMs)
                    val coverView = contentView.findViewById<ImageView>(R.id.iv_vw_image)
                    ImageLoader.display(coverView, model.coverUrl)
                    val moreContentView = contentView.findViewById<ImageView>(R.id.iv_more)
                    // status 1: upload failed.
                    if (model.status == 1) {
                      // Only failed reports get a working more button at build time;
                      // bindUploadFailed may later show it again and replace this listener.
                      moreContentView.setDebouncedClickListener {
                        PluginRegistry.getVideoCourse().shareVideoWork(itemView.context,
                          umsMap, model.toVideoWorkInfo())
                      }
                    } else {
                      moreContentView.visibility = View.GONE
                    }
                    // bindItem sets the first look from the stored status and then subscribes to
                    // live upload events for this row.
                    bindItem(contentView, model)
                    // Clicks do nothing unless the context is a BaseActivity, which is needed both
                    // as the lifecycle host and as the argument to openVideoWork.
                    contentView.setDebouncedClickListener {
                      (itemView.context as? BaseActivity)?.apply {
                        // Reads the stored reports again by courseId so the logged upload_status
                        // reflects the current stored state instead of the captured model.
                        Single.create<VideoCourseReportModel> {
                          val find = PluginRegistry
                            .getVideoCourse()
                            .getVideoReports()
                            .firstOrNull { item ->
                              item.courseId == model.courseId
                            }
                          if (find != null) {
                            it.onSuccess(find)
                          } else {
                            it.tryOnError(IllegalStateException("Not found click upload info"))
                          }
                        }
                          .subscribeOn(RxSchedulers.io())
                          .observeOn(RxSchedulers.mainThread())
                          .subscribe({ found, error ->
                            if (error == null) {
                              // 1: failed, 2: uploading, otherwise done.
                              val uploadStatus = when (found.status) {
                                // Maps stored status to the analytics code: 1 (failed) becomes
                                // "0", 2 (uploading) becomes "1", anything else becomes "2".
                                1 -> "0"
                                2 -> "1"
                                else -> "2"
                              }
                              umsAction.doUmsAction("click_video_work",
                                UmsParam("course_id", found.courseId),
                                UmsParam("upload_status", uploadStatus))
                            } else {
                              // When no report matches the courseId, the IllegalStateException is
                              // only logged, and the detail page below still opens.
                              VideoCourseLogger.logError(
                                this@UploadViewHolder,
                                error, "")
                            }
                          })
                        // open the detail page.
                        PluginRegistry
                          .getVideoCourse()
                          .openVideoWork(
                            this,
                            model.toVideoWorkInfo(),
                            "user_video_work",
                            model.videoPath, model.vttPath,
                            model.toVideoWorkInfo().videoCourseInfo.category?.topicName ?: "",
                            model.toVideoWorkInfo().videoCourseInfo.level.id)
                      }
                    }
                    container.addView(contentView)
                  }
              }

            }
          }))
    }

    /**
     * Converts a local upload report into the list's work model, so shareVideoWork and
     * openVideoWork get the same shape as server items.
     */
    private fun VideoCourseReportModel.toVideoWorkInfo(): VideoWorkInfoModel {
      val videoCourseInfo = VideoCourseInfoModel(
        coverUrl = coverUrl,
        id = courseId,
        level = LevelModel(localizedId = levelLocalizedId),
        localizedTitle = localizedTitle,
        videoKind = source
      )

      val videoCourseItem = VideoCourseItemModel(
        uploadWorkId = id,
        score = score,
        publishedAtSec = (uploadTimeMs / 1000).toString(),
        privacy = VideoWorkPrivacy.values().firstOrNull {
          // Privacy is matched by enum name; a name missing from VideoWorkPrivacy falls back to
          // PUBLIC.
          it.name == privacy.name
        } ?: VideoWorkPrivacy.PUBLIC
      )

      // The author of a local upload is always the signed-in user; null nick or avatar becomes an
      // empty string.
      val user = UserBriefModel(
        nickName = UserHelper.user.nick ?: "",
        avatar = UserHelper.user.avatar ?: "")

      return VideoWorkInfoModel(
        videoCourseInfo = videoCourseInfo,
        videoWork = videoCourseItem,
        userBrief = user
      )
    }

    private fun bindItem(
      contentView: View,
      model: VideoCourseReportModel
    ) {
      // bind it, update the ui.
      val statusView = contentView.findViewById<ImageView>(R.id.iv_vw_status)
      val processView = contentView.findViewById<ProgressBar>(R.id.pb_vw_uploading)
      val statusTextView = contentView.findViewById<TextView>(R.id.tv_vw_status)
      // Status 1 draws the failed look and 2 the uploading look; any other status keeps the row as
      // inflated until an upload event arrives.
      when {
        model.status == 1 -> {
          bindUploadFailed(statusView, processView, statusTextView, contentView, model)
        }
        model.status == 2 -> {
          bindUploadingState(
            contentView, processView, statusView, statusTextView, model)
        }
      }
      // subscribe it.
      bindUploadState(processView, statusView, statusTextView, model, contentView)
    }

    /**
     * Sets the in-memory status to 2 before subscribing, whatever look bindItem drew, and then
     * lets events from the upload subject for this report id drive the row.
     */
    private fun bindUploadState(
      processView: ProgressBar,
      statusView: ImageView,
      statusTextView: TextView,
      model: VideoCourseReportModel,
      contentView: View
    ) {
      // status 2: uploading.
      model.status = 2
      // Added to disposables, so the subscription ends on the next bindTo or when the activity is
      // destroyed.
      disposables.add(
        UploadVideoWork.getUploadSubject(

          model.id)
          .observeOn(RxSchedulers.mainThread())
          .subscribe({
            when (it.state) {
              UploadState.State.UPLOADING -> {
                bindUploadingState(contentView, processView, statusView, statusTextView, model)
                // Progress is applied after bindUploadingState, which makes the bar visible, so
                // the new value is shown at once.
                processView.progress = it.progress
                processView.postInvalidate()
              }
              UploadState.State.SUCCESS -> {
                bindUploadSuccess(contentView, model)
              }
              UploadState.State.FAILED -> {
                bindUploadFailed(statusView, processView, statusTextView, contentView, model)
              }
              // KNOWN events leave the row unchanged.
              UploadState.State.KNOWN -> {}
            }
          })
      )
    }

    /**
     * A finished upload hides its own row and then checks whether the whole block should collapse.
     */
    private fun bindUploadSuccess(contentView: View, model: VideoCourseReportModel) {
      // status 3: upload succeeded.
      model.status = 3
      // hide it.
      contentView.visibility = View.GONE

      val coverView = contentView.findViewById<ImageView>(R.id.iv_vw_image)
      coverView.setOnClickListener(null)
      // collapse the header once no uploads remain.
      disposables.add(
        Single.create<Boolean> {
          // The check runs on io against the stored reports and succeeds only when the list is
          // empty.
          it.onSuccess(PluginRegistry.getVideoCourse().getVideoReports().size == 0)
        }
          .subscribeOn(RxSchedulers.io())
          .observeOn(RxSchedulers.mainThread())
          .subscribe({ result, error ->
            error?.run {
              VideoCourseLogger.logError(
                this@UploadViewHolder,
                error, "Query course failed.")
            } ?: result?.run {
              if (result) {
                val params = itemView.layoutParams
                params.height = 0
                itemView.layoutParams = params
              }
            }
          }))
    }

    /**
     * Shared by the first bind, live progress events and retry clicks; it makes the row visible
     * again and removes the more and cover click targets, so no retry or share can start during an
     * upload.
     */
    private fun bindUploadingState(
      contentView: View,
      processView: ProgressBar,
      statusView: ImageView,
      statusTextView: TextView,
      model: VideoCourseReportModel
    ) {
      // status 2: uploading.
      model.status = 2
      processView.visibility = View.VISIBLE
      contentView.visibility = View.VISIBLE
      statusView.visibility = View.GONE
      statusTextView.setText(R.string.mine_vw_uploading)
      val moreContentView = contentView.findViewById<ImageView>(R.id.iv_more)
      moreContentView.visibility = View.GONE
      moreContentView.setOnClickListener(null)
      val coverView = contentView.findViewById<RoundImageView>(R.id.iv_vw_image)
      // A new dimming overlay with 8dp corners is set on every call, replacing the red failed
      // overlay when a retry starts.
      coverView.foregroundDrawable = (
        GradientDrawable()
          .apply {
            setColor(DrawUtils.instance.getColor(R.color.lc_50_black))
            cornerRadius = dpToPxF(8)
          })
      coverView.setOnClickListener(null)
    }

    /**
     * Makes the row actionable again: the more button shares the work and a cover click restarts
     * the upload.
     */
    private fun bindUploadFailed(
      statusView: ImageView,
      processView: ProgressBar,
      statusTextView: TextView,
      contentView: View,
      model: VideoCourseReportModel
    ) {
      // status 1: upload failed.
      model.status = 1
      statusView.visibility = View.VISIBLE
      statusView.setBackgroundResource(R.drawable.ic_mine_upload_failed)
      processView.visibility = View.GONE
      statusTextView.setText(R.string.mine_vw_upload_failed)
      val moreContentView = contentView.findViewById<ImageView>(R.id.iv_more)
      moreContentView.visibility = View.VISIBLE
      moreContentView.setDebouncedClickListener {
        PluginRegistry.getVideoCourse().shareVideoWork(itemView.context,
          umsMap.apply {
            put("course_title", model.title)
          }, model.toVideoWorkInfo())
      }
      val coverView = contentView.findViewById<RoundImageView>(R.id.iv_vw_image)
      coverView.foregroundDrawable = (
        GradientDrawable()
          .apply {
            setColor(DrawUtils.instance.getColor(R.color.color_80ff5538))
            cornerRadius = dpToPxF(8)
          })
      coverView.postInvalidate()
      // Retry first resets the bar to 0 and shows the uploading look, then logs the click and
      // queues the upload by report id; progress for the new attempt comes through the
      // subscription made in bindUploadState.
      coverView.setDebouncedClickListener {
        // upload it again.
        processView.progress = 0
        bindUploadingState(contentView, processView, statusView, statusTextView, model)
        UmsTracker.instance.onUserAction("click_retry",
          mutableMapOf("page" to "3", "course_id" to model.courseId),
          "videowork_upload",
          "lingovideo")
        UploadVideoWork.enqueueUpload(model.id)
      }
    }

    /**
     * After dispose, the CompositeDisposable disposes anything added later at once, so a bind
     * after this point gets no updates.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
      disposables.dispose()
    }
  }

  // Binds one server-side work item; nothing here subscribes to anything, so the holder needs no
  // cleanup.
  class ContentViewHolder(view: View, val umsMap: HashMap<String, String>) : RecyclerView
  .ViewHolder(view) {

    private val coverView: ImageView = itemView.findViewById(R.id.iv_vw_image)
    private val titleView: TextView = itemView.findViewById(R.id.tv_vw_title)
    private val levelView: TextView = itemView.findViewById(R.id.tv_level)
    private val timeView: TextView = itemView.findViewById(R.id.iv_vw_time)
    private val invalidView: View = itemView.findViewById(R.id.fl_invalid)

    fun bindTo(data: VideoWorkInfoModel) {

      // Any course whose state string differs from ONLINE_STATE's name shows the invalid overlay.
      invalidView.isVisible = data.videoCourseInfo.state != State.ONLINE_STATE.name

      ImageLoader.display(coverView, data.videoCourseInfo.coverUrl)

      titleView.text = data.videoCourseInfo.localizedTitle
      levelView.text = data.videoCourseInfo.level.localizedId

      // The duration is rounded to whole seconds and shown as mm:ss: 125600 ms becomes 126 s and
      // shows 02:06. Minutes are taken mod 60, so 3725000 ms (62 min 5 s) shows as 02:05.
      val time = (data.videoCourseInfo.videoDurationMs * 1.0f / 1000).roundToInt()
      val seconds = time % 60
      val minutes = (time / 60) % 60

      timeView.text = "%02d:%02d".format(minutes, seconds)

      itemView.findViewById<ImageView>(R.id.iv_more).setDebouncedClickListener {
        // Like the failed-upload share, this writes course_title into the holder's own map, using
        // title rather than localizedTitle.
        PluginRegistry.getVideoCourse().submitVideoWork(itemView.context, umsMap.apply {
          put("course_title", data.videoCourseInfo.title)
        }, data)
      }
    }
  }

  // Both values are shared by every adapter instance and every holder.
  companion object {
    /**
     * Pattern with the default locale; SimpleDateFormat is not thread-safe, and here it is only
     * used from main-thread callbacks.
     */
    val dateFormat = SimpleDateFormat("dd.MM.yyyy")
    /**
     * Read by HeaderViewHolder as the number shown in the works-count text.
     */
    var lastPosition: Int = 0
  }
}
