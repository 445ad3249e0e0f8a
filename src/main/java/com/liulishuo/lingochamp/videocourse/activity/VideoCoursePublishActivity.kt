/*
 * Hosts the publish screen for a finished video work. launchWithWork sends the work as JSON in the
 * bundle, along with local file paths, category and level. launchWithVideoWorkId can start from
 * any Context with only an id, and onCreate then fetches the work before showing anything. Both
 * paths store the work in the shared VideoCoursePublishFragment.defaultVideoWorkInfo before
 * calling showPublishFragment, which reads it back from there. Activity results are forwarded to
 * the Facebook callback manager for sharing.
 */
package com.liulishuo.lingochamp.videocourse.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.build.RxSchedulers
import com.google.gson.Gson
import com.liulishuo.center.share.ShareManager
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.fragment.VideoCoursePublishFragment
import com.liulishuo.lingochamp.videocourse.model.UserVideoWorkDetailModel
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.video_course.VideoWorkInfoModel

class VideoCoursePublishActivity : BaseActivity() {
    /**
     * Both are assigned in onCreate before either branch can call showPublishFragment, which reads
     * them.
     */
    private lateinit var category: String
    private lateinit var level: String

    companion object Launcher {
        /**
         * The work model goes into the bundle as JSON; onCreate reads it back for
         * showPublishFragment.
         */
        fun launchWithWork(activity: BaseActivity?, workVideoModel: VideoWorkInfoModel, fromSource: String?, localVideoPath: String?, localVttPath: String?, category: String, levelId: String) {
            if (null != activity) {
                val bundle = Bundle()
                bundle.putString("from_source", fromSource)
                bundle.putString("extra_local_video_path", localVideoPath)
                bundle.putString("extra_local_vtt_path", localVttPath)
                bundle.putString("category", category)
                bundle.putString("level_id", levelId)
                bundle.putString("work_info", Gson().toJson(workVideoModel))
                activity.launchActivity(VideoCoursePublishActivity::class.java, bundle)
            }
        }

        fun launchWithVideoWorkId(context: Context?, videoWorkId: String) {
            if (null != context) {
                val i = Intent(context, VideoCoursePublishActivity::class.java)
                // NEW_TASK is needed because the caller may be a non-activity Context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // This fixed source value is what sends onCreate into the fetch-by-id branch.
                i.putExtra("from_source", "message_center")
                i.putExtra("video_work_id", videoWorkId)
                context.startActivity(i)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing source becomes an empty string and takes the JSON branch.
        val fromSource = intent.extras?.getString("from_source") ?: ""
        val localVideoPath = intent.extras?.getString("extra_local_video_path")
        val localVttPath = intent.extras?.getString("extra_local_vtt_path")
        category = intent.extras?.getString("category") ?: ""
        level = intent.extras?.getString("level_id") ?: ""
        // Every source except message_center brings its work in the intent; message_center
        // fetches it by id first.
        if (fromSource != "message_center") {
            // Gson returns null for a null string, so a missing work_info leaves the shared value
            // null.
            VideoCoursePublishFragment.defaultVideoWorkInfo = Gson().fromJson(intent.extras?.getString("work_info"), VideoWorkInfoModel::class.java)
            showPublishFragment(fromSource, localVideoPath, localVttPath)

        } else {
            // A missing id becomes an empty string that is still sent to the API.
            val workId = intent.extras?.getString("video_work_id") ?: ""
            VideoCourseApi.IMPL.getVideoWorkDetail(workId)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.main())
                    .doOnSubscribe { addDisposable(it) }
                    .subscribe(object : ErrorToastObserver<UserVideoWorkDetailModel>(true) {
                        override fun onSuccess(t: UserVideoWorkDetailModel) {
                            super.onSuccess(t)
                            VideoCoursePublishFragment.defaultVideoWorkInfo = t.videoWork
                            // Only an id was known, so no local video or vtt paths are passed.
                            showPublishFragment(fromSource, null, null)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // On a failed fetch the activity closes unless it is already closing.
                            if (!isFinishing) {
                                finish()
                            }
                        }
                    })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    private fun showPublishFragment(fromSource: String?, localVideoPath: String?, localVttPath: String?) {
        // The work comes from the shared static field rather than a parameter, so that field must
        // be set before this call.
        replaceFragment(VideoCoursePublishFragment.newInstance(VideoCoursePublishFragment.defaultVideoWorkInfo, fromSource = fromSource, localVideoPath = localVideoPath, localVttPath = localVttPath, category = category, levelId = level), false)
    }
}
