package com.liulishuo.lingochamp.sp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.liulishuo.lingochamp.sp.R
import com.liulishuo.lingochamp.sp.activity.SpUnlockStep2Activity
import com.liulishuo.ui.fragment.BaseActivity

/** Step 1 of unlocking the plan: goes on to step 2. */
class SpUnlockFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(inflater.context).apply {
            setText(R.string.next)
            setOnClickListener { SpUnlockStep2Activity.launch(requireActivity() as BaseActivity) }
        }
}
