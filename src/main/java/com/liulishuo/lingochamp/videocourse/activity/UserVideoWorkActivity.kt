/*
 * Shows a user's video work in UserVideoWorkFragment. The response model travels through a
 * companion field rather than the intent. launch stores it and onCreate reads it when building the
 * fragment, so launch or storeWorkModel must run before the activity is created. The source tag
 * travels as an intent extra.
 */
package com.liulishuo.lingochamp.videocourse.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.center.share.ShareManager
import com.liulishuo.lingochamp.videocourse.fragment.UserVideoWorkFragment
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.video_course.UserVideoWorkResponseModel

class UserVideoWorkActivity : BaseActivity() {

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the static workModel as it stands at creation time; a later launch overwrites it
        // for any activity created afterwards. A missing source extra falls back to "unknown".
        replaceFragment(UserVideoWorkFragment.newInstance(workModel, intent.getStringExtra("extra_from_source") ?: "unknown"), false)
    }

    companion object {
        // Held statically and handed to the fragment when the activity is created.
        private var workModel: UserVideoWorkResponseModel? = null
            private set

        fun storeWorkModel(workModel: UserVideoWorkResponseModel?) {
            Companion.workModel = workModel
        }

        fun launch(context: Context, responseModel: UserVideoWorkResponseModel?, fromSource: String) {
            // Stored before startActivity so the field is already set when onCreate runs.
            storeWorkModel(responseModel)
            val intent = Intent(context, UserVideoWorkActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is added whatever kind of context is passed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("extra_from_source", fromSource)
            context.startActivity(intent)
        }
    }
}
