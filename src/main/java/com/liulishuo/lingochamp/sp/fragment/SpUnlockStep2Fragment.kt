package com.liulishuo.lingochamp.sp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.liulishuo.lingochamp.sp.R
import plugin.PluginRegistry

/**
 * Step 2 of unlocking the plan: opens the premium course list. SpUnlockStep2Activity closes
 * itself once premium is held.
 */
class SpUnlockStep2Fragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(inflater.context).apply {
            setText(R.string.sp_unlock_go_premium)
            setOnClickListener { PluginRegistry.getFlutterCenter().openRoute(requireContext(), "/pc/course_list") }
        }
}
