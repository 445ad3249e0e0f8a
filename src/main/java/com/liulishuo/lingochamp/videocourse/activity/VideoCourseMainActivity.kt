/*
 * Hosts VideoCourseDetailFragment for one video, built from the video id, source, category and
 * level extras that launch sets. If a DownloadProgressFragment fills the root container, a back
 * press notifies that fragment and closes the activity with its transition instead of the default
 * handling. Activity results are also relayed to the Facebook callback manager.
 */
package com.liulishuo.lingochamp.videocourse.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.center.download.DownloadProgressFragment
import com.liulishuo.center.share.ShareManager
import com.liulishuo.lingochamp.videocourse.fragment.VideoCourseDetailFragment
import com.liulishuo.ui.fragment.BaseActivity

class VideoCourseMainActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing video_id becomes an empty string, while source, category and level are passed
        // on as nullable values.
        replaceFragment(VideoCourseDetailFragment.newInstance(intent.getStringExtra("video_id")
                    ?: "", intent.getStringExtra("from_source"),
                    intent.getStringExtra("category"), intent.getStringExtra("level")), false)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Only the fragment currently in the rootViewId container is checked.
        val fragment = supportFragmentManager.findFragmentById(rootViewId)
        if (fragment is DownloadProgressFragment) {
            fragment.onBackClick()
            finishAfterTransition()
            // Returning skips super.onBackPressed, so the back press is not handled a second time.
            return
        }

        super.onBackPressed()
    }

    companion object {

        /**
         * A null context makes launch do nothing. category and level can be left out by callers
         * such as the plugin's detail route, which passes them explicitly.
         */
        fun launch(context: Context?, videoId: String, fromSource: String?, category: String? = "", level: String? = "") {
            if (context != null) {
                val intent = Intent(context, VideoCourseMainActivity::class.java).apply {
                    // FLAG_ACTIVITY_NEW_TASK is always added, so a non-Activity context can start
                    // this screen.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("video_id", videoId)
                    putExtra("from_source", fromSource)
                    putExtra("category", category)
                    putExtra("level", level)
                }

                context.startActivity(intent)
            }
        }

    }
}
