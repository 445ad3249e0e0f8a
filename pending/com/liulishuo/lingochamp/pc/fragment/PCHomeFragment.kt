/*
 * Picks one presenter per fragment instance in onCreate, then, once the view exists, subscribes to
 * the presenter's level models and asks it to load them. Each emission rebuilds the rows of the
 * level list. The fragment forwards resume, hidden, visibility and destroy events to the
 * presenter. doUmsAction turns a map into UmsParam varargs.
 */
package com.liulishuo.lingochamp.pc.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.presenter.PCHomePresenter
import com.liulishuo.lingochamp.pc.presenter.PCHomePresenterPlanA
import com.liulishuo.lingochamp.pc.presenter.PCHomePresenterPlanB
import com.liulishuo.ui.fragment.BaseFragment
import ums.UmsParam

/**
 * The native premium-course home: the list of levels with their lock state. A tapped level goes to
 * the presenter, plan "A" (argument "plan") or plan B, which opens the level or tells why not.
 */
class PCHomeFragment : BaseFragment() {

    /**
     * Set in onCreate; setUserVisibleHint can arrive before that, hence the isInitialized check
     * there.
     */
    private lateinit var presenter: PCHomePresenter
    private var levelList: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any value other than exactly "A", including a missing arguments bundle, selects plan B.
        presenter = if (arguments?.getString("plan") == "A") PCHomePresenterPlanA(this) else PCHomePresenterPlanB(this)
        presenter.onCreate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        levelList = view.findViewById(R.id.pc_home_level_list)
        // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
        // view subscribes afresh.
        presenter.levelModels.observe(viewLifecycleOwner) { showLevels(it) }
        presenter.loadLevels()
    }

    override fun getLayoutId() = R.layout.pc_fragment_home

    private fun showLevels(levels: List<PCLevelModel>) {
        // Null before onViewCreated; the emission is then dropped.
        val list = levelList ?: return
        // Clearing first makes each emission replace the rows instead of appending to them.
        list.removeAllViews()
        levels.forEach { level ->
            list.addView(TextView(list.context).apply {
                text = getString(if (level.unlocked) R.string.pc_home_level_unlocked else R.string.pc_home_level_locked, level.name)
                gravity = Gravity.CENTER_VERTICAL
                // 56dp in pixels, e.g. density 3.0 gives 168.
                minHeight = (56 * resources.displayMetrics.density).toInt()
                setOnClickListener { presenter.onLevelClicked(level) }
            })
        }
    }

    /**
     * Each entry becomes one UmsParam for the vararg overload, e.g. {"a" to "1"} gives
     * UmsParam("a", "1"); an empty map passes no params.
     */
    fun doUmsAction(action: String, params: Map<String, String>) =
        doUmsAction(action, *params.map { UmsParam(it.key, it.value) }.toTypedArray())

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (::presenter.isInitialized) presenter.onUserVisibleChanged(isVisibleToUser)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }
}
