/*
 * A custom layout that shows a leaderboard of hot video works for a course. Assigning
 * currentVideoWork fetches the hot list for that work's course in the background. The result is
 * bound on the main thread into three parts: a podium for the top three, rows for the remaining
 * entries numbered from 4, and a footer row for the current work. If the current work is not in
 * the fetched list, a second request asks for its own rank. Both requests are held in one
 * CompositeDisposable, which is disposed when the assigned Lifecycle reaches ON_DESTROY. Taps go
 * out through videoClickCallback, except taps on the signed-in user's own works.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.build.AppContextHolder
import app.build.RxSchedulers.Background
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.model.VideoWorkRankingResponseModel
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.ui.widget.RoundImageView
import com.liulishuo.video_course.HotVideoWorkResponseModel
import com.liulishuo.video_course.VideoWorkInfoModel
import glide.image.ImageLoader
import io.reactivex.disposables.CompositeDisposable
import app.build.RxSchedulers.MainThread
import app.util3.setDebouncedClickListener

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code or inflated from XML.
 */
class VideoWorkRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds both the hot-list and rank subscriptions. Per RxJava, once disposed, anything added
     * later is disposed at once, so assigning currentVideoWork after ON_DESTROY binds nothing.
     */
    private val disposables = CompositeDisposable()

    /**
     * Last hot list received, read by bindCurrentWork to find the current work's position. It
     * stays null until a successful response.
     */
    private var videoWorkList: List<VideoWorkInfoModel>? = null

    var lifecycle: Lifecycle? = null
        set(value) {
            field = value
            // Every assignment registers another observer and none is removed. Without an assigned
            // lifecycle, the subscriptions are never disposed by this view.
            value?.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    disposables.dispose()
                }
            })
        }

    var currentVideoWork: VideoWorkInfoModel? = null
        set(value) {
            field = value
            // A null work, or one without a course, requests with an empty id. Every assignment
            // starts a new request, and earlier ones are not cancelled, so each response that
            // arrives rebinds the view.
            loadHotVideoWorks(value?.videoCourseInfo?.id ?: "")
        }

    /**
     * Must be assigned before the first tap that reaches dispatchVideoClick, otherwise the
     * lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var videoClickCallback: (rank: Int, VideoWorkInfoModel) -> Unit

    init {
        // Inflates straight into this layout so the children become descendants that getCachedView
        // can find.
        LayoutInflater.from(context).inflate(R.layout.widget_video_work_rank, this)
    }

    private fun bindRankings(rankings: List<VideoWorkInfoModel>) {
        // The podium needs three entries. With fewer, the whole view is hidden and the
        // current-work row is not bound either.
        if (rankings.size < 3) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        val champion = rankings[0]
        val second = rankings[1]
        val third = rankings[2]
        bindChampion(champion)
        bindSecond(second)
        bindThird(third)

        // Example: with 5 entries, the sublist holds indices 3 and 4, which are appended with
        // ranks 4 and 5 (index + 4).
        val remainRankings = rankings.subList(3, rankings.size)
        // Cleared first so that a second response does not stack rows on top of the old ones.
        getCachedView<LinearLayout>(R.id.ll_rank_remain).removeAllViews()
        remainRankings.forEachIndexed { index, videoWorkInfoModel ->
            appendRemainItem(videoWorkInfoModel, index + 4)
        }

        // Runs last because it reads videoWorkList, which onHotVideoWorksLoaded stores before
        // calling this method.
        bindCurrentWork(currentVideoWork)
    }

    private fun appendRemainItem(model: VideoWorkInfoModel, rank: Int) {
        // Inflated with attachToRoot false so the container's layout params apply. The row is
        // attached explicitly further down.
        val rankRemainView = LayoutInflater.from(context)
            .inflate(
                R.layout.item_rank_remain,
                getCachedView<LinearLayout>(R.id.ll_rank_remain),
                false
            )
        rankRemainView.findViewById<TextView>(R.id.tv_remain_rank).text = "$rank"
        ImageLoader.loadAvatar(
            rankRemainView.findViewById<ImageView>(R.id.riv_remain_avatar),
            model.userBrief.avatar
        )
        // Shows the "me" string instead of the nickname when this entry's videoWork id matches the
        // current work. The podium binders use the same rule.
        rankRemainView.findViewById<TextView>(R.id.tv_remain_nickname).text = if (model.videoWork.id == currentVideoWork?.videoWork?.id) {
            AppContextHolder.getString(R.string.me)
        } else {
            model.userBrief.nickName
        }
        rankRemainView.findViewById<TextView>(R.id.tv_remain_vote_count).text =
            VCUtil.formatCount(model.videoWork.voteCount)
        rankRemainView.setDebouncedClickListener {
            dispatchVideoClick(rank, model)
        }
        getCachedView<LinearLayout>(R.id.ll_rank_remain).addView(rankRemainView)
        rankRemainView.findViewById<TextView>(R.id.tv_remain_play_count).text = VCUtil.formatCount(model.videoWork.playCount)
    }

    /**
     * The three podium binders differ only in view ids and the fixed rank passed to the click. The
     * avatar, nickname and vote count each trigger the same dispatch.
     */
    private fun bindChampion(model: VideoWorkInfoModel) {
        ImageLoader.loadAvatar(getCachedView<RoundImageView>(R.id.iv_avatar_rank_1), model.userBrief.avatar)
        getCachedView<TextView>(R.id.tv_nickname_rank_1).text = if (model.videoWork.id == currentVideoWork?.videoWork?.id) {
            AppContextHolder.getString(R.string.me)
        } else {
            model.userBrief.nickName
        }
        getCachedView<TextView>(R.id.tv_vote_count_rank_1).text = VCUtil.formatCount(model.videoWork.voteCount)
        getCachedView<RoundImageView>(R.id.iv_avatar_rank_1).setDebouncedClickListener {
            dispatchVideoClick(1, model)
        }
        getCachedView<TextView>(R.id.tv_nickname_rank_1).setDebouncedClickListener {
            dispatchVideoClick(1, model)
        }
        getCachedView<TextView>(R.id.tv_vote_count_rank_1).setDebouncedClickListener {
            dispatchVideoClick(1, model)
        }
    }

    private fun bindSecond(model: VideoWorkInfoModel) {
        ImageLoader.loadAvatar(getCachedView<RoundImageView>(R.id.iv_avatar_rank_2), model.userBrief.avatar)
        getCachedView<TextView>(R.id.tv_nickname_rank_2).text = if (model.videoWork.id == currentVideoWork?.videoWork?.id) {
            AppContextHolder.getString(R.string.me)
        } else {
            model.userBrief.nickName
        }
        getCachedView<TextView>(R.id.tv_vote_count_rank_2).text = VCUtil.formatCount(model.videoWork.voteCount)
        getCachedView<RoundImageView>(R.id.iv_avatar_rank_2).setDebouncedClickListener {
            dispatchVideoClick(2, model)
        }
        getCachedView<TextView>(R.id.tv_nickname_rank_2).setDebouncedClickListener {
            dispatchVideoClick(2, model)
        }
        getCachedView<TextView>(R.id.tv_vote_count_rank_2).setDebouncedClickListener {
            dispatchVideoClick(2, model)
        }
    }

    private fun bindThird(model: VideoWorkInfoModel) {
        ImageLoader.loadAvatar(getCachedView<RoundImageView>(R.id.iv_avatar_rank_3), model.userBrief.avatar)
        getCachedView<TextView>(R.id.tv_nickname_rank_3).text = if (model.videoWork.id == currentVideoWork?.videoWork?.id) {
            AppContextHolder.getString(R.string.me)
        } else {
            model.userBrief.nickName
        }
        getCachedView<TextView>(R.id.tv_vote_count_rank_3).text = VCUtil.formatCount(model.videoWork.voteCount)
        getCachedView<RoundImageView>(R.id.iv_avatar_rank_3).setDebouncedClickListener {
            dispatchVideoClick(3, model)
        }
        getCachedView<TextView>(R.id.tv_nickname_rank_3).setDebouncedClickListener {
            dispatchVideoClick(3, model)
        }
        getCachedView<TextView>(R.id.tv_vote_count_rank_3).setDebouncedClickListener {
            dispatchVideoClick(3, model)
        }
    }

    private fun dispatchVideoClick(rank: Int, model: VideoWorkInfoModel) {
        // Taps on a work whose login matches the signed-in user are swallowed, so the callback
        // never fires for one's own work.
        if (model.userBrief.login == UserHelper.getUser().login) {
            return
        }
        videoClickCallback.invoke(rank, model)
    }

    private fun bindCurrentWork(model: VideoWorkInfoModel?) {
        if (null == model) {
            return
        }
        ImageLoader.loadAvatar(getCachedView<RoundImageView>(R.id.iv_avatar), model.userBrief.avatar)
        // -1 means not found. The scan keeps the last match and converts to 1-based, e.g. index 2
        // gives rank 3.
        var rank = -1
        videoWorkList?.forEachIndexed { index, videoWorkInfoModel ->
            if (videoWorkInfoModel.videoWork.id == model.videoWork.id) {
                rank = index + 1
            }
        }
        // Until the rank request answers, tv_current_rank keeps whatever text it had before.
        if (rank == -1) {
            // 当前作品不在列表中，查询实际排名
            disposables.add(VideoCourseApi.IMPL
                .getVideoWorkRanking(model.videoWork.id)
                .subscribeOn(Background.get())
                .observeOn(MainThread.get())
                .subscribe { data, throwable ->
                   onCurrentRankLoaded(data, throwable)
                })
        } else {
            getCachedView<TextView>(R.id.tv_current_rank).text = "$rank"
        }

        // Vote and play counts are set right away, independent of the rank lookup.
        getCachedView<TextView>(R.id.tv_current_vote_count).text =
            VCUtil.formatCount(model.videoWork.voteCount)
        getCachedView<TextView>(R.id.tv_current_play_count).text =
            VCUtil.formatCount(model.videoWork.playCount)
    }

    /**
     * On error, the rank text is left unchanged.
     */
    private fun onCurrentRankLoaded(data: VideoWorkRankingResponseModel?, throwable: Throwable?) {
        if (null != throwable) {
            return
        }
        // Only ranks 1 through 50 are shown as numbers: 0 shows "-", 37 shows "37", and 51 shows
        // "-".
        getCachedView<TextView>(R.id.tv_current_rank).text =
            if (data!!.rank == 0 || data.rank > 50) {
                "-"
            } else {
                "${data.rank}"
            }
    }

    private fun loadHotVideoWorks(videoCourseId: String) {
        disposables.add(
            VideoCourseApi.IMPL.hotVideoWork(videoCourseId)
                .subscribeOn(Background.get())
                .observeOn(MainThread.get())
                .subscribe { data, throwable ->
                    onHotVideoWorksLoaded(data, throwable)
                })
    }

    private fun onHotVideoWorksLoaded(data: HotVideoWorkResponseModel?, throwable: Throwable?) {
        if (null != throwable) {
            return
        }
        // A failed request returns before this point. A null videoWorkInfo is stored as null and
        // bound as an empty list, which hides the view.
        val videoWorkInfo = data!!.videoWorkInfo
        videoWorkList = videoWorkInfo
        bindRankings(videoWorkInfo ?: ArrayList())
    }

    /**
     * Maps view id to the view found under it. Entries are never removed, so each id is resolved
     * through findViewById at most once after it is found.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks a child view up by id once and caches it when found
    fun <T: View> getCachedView(viewId: Int): T {
        return (viewCache[viewId] ?: findViewById<View>(viewId)?.apply {
            viewCache[viewId] = this
        }) as T
    }
}
