/*
 * Shows a level's loading screen: a static skeleton image for the unit list, a shimmering star
 * placeholder, and a root background gradient taken from the level's default UI colors.
 * onInitArguments reads levelIndex first, then onLazyInit builds the placeholders and paints the
 * background. Every view is found through findCachedView, which remembers lookups per view
 * lifetime. onDestroyView drops both controllers and the cache, so a recreated view is looked up
 * and wrapped again.
 */
package com.liulishuo.lingochamp.pc.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.widget.PcLevelUnitLoading
import com.liulishuo.model.pc.PCUIConfigModel
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.widget.SkeletonScreen
import app.util3.dpToPxF
import app.ui.GradientDrawableHelper

class PcLevelUnitsLoadingFragment : BaseFragment() {

    /**
     * Holds views of the current root only; it must be emptied when the view is destroyed, or
     * lookups would return detached views.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var skeletonController: SkeletonScreen? = null

    private var starController: SkeletonScreen? = null

    private var levelIndex: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.pc_fragment_level_unit_loading
    }

    override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedInstanceState, arguments)
        // Bundle.getInt already yields 0 for a missing key, and the elvis covers absent arguments,
        // so levelIndex falls back to the first UI config.
        this.levelIndex = arguments?.getInt("level_index") ?: 0
    }

    override fun onLazyInit() {
        super.onLazyInit()
        getHostActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setupLoadingViews()
        (this.findCachedView(R.id.pc_fragment_level_unit_loading_root) as LinearLayout).apply {
            background = GradientDrawableHelper.createGradient(
                PCUIConfigModel.DEFAULT_UI_CONFIG_LIST[levelIndex].bgStartColor,
                PCUIConfigModel.DEFAULT_UI_CONFIG_LIST[levelIndex].bgEndColor,
                GradientDrawable.Orientation.BOTTOM_TOP,
                dpToPxF(0)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        skeletonController = null
        starController = null
        clearViewCache()
    }

    private fun setupLoadingViews() {
        // Controllers are built once per view lifetime; onDestroyView resets them so the next view
        // gets fresh containers.
        if (null == skeletonController) {
            skeletonController =
                SkeletonScreen.Builder()
                    .setImageRes(R.drawable.pc_fragment_loading_skeleton)
                    .setContainer(
                        this.findCachedView(R.id.pc_frament_loading_list_skeleton) as FrameLayout
                    ).build()
        }
        skeletonController?.show(getHostActivity().getDrawable(R.drawable.bg_white_top_corner_15dp))
        if (null == starController) {
            starController =
                SkeletonScreen.Builder()
                    .setContainer(
                        this.findCachedView(R.id.pc_loading_star_view) as FrameLayout
                    ).build()
        }
        // context!! requires the fragment to be attached, which holds during lazy init. Each call
        // wraps a newly created star loading view.
        val loading = PcLevelUnitLoading(context!!)
        starController?.wrapWithShimmer(
            this.findCachedView(R.id.pc_loading_star_view) as FrameLayout,
            loading
        )
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Finds a view in the fragment's root view, remembering hits by id.
    fun findCachedView(id: Int): View? {
        // Only successful lookups are cached, so a missing id is searched for again on every call.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id)
            if (cachedView != null)
                viewCache[id] = cachedView
        }
        return cachedView
    }

    companion object Factory {
        /**
         * The bundle should carry "level_index"; without it level 0 is shown.
         */
        fun create(bundle: Bundle?): PcLevelUnitsLoadingFragment {
            return PcLevelUnitsLoadingFragment().apply {
                arguments = bundle
            }
        }
    }
}
