/*
 * Renders the level test title row of a unit catalog list through the MultiViewHolder contract.
 * getLayoutId supplies the layout, initViews looks up the children once and wires the row click,
 * and bind refreshes them from each PcLevelTestModel. A click clears lastClickUnitIndex in the
 * cached lesson position for unitPosition. Then, inside a PcLessonCatalogActivity, it posts a
 * ViewRefreshEvent and finishes that activity; from any other host it starts PCLevelUnitsActivity.
 */
package com.liulishuo.lingochamp.pc.viewholder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.build.AppContextHolder
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.activity.PCLevelUnitsActivity
import com.liulishuo.lingochamp.pc.activity.PcLessonCatalogActivity
import com.liulishuo.lingochamp.pc.model.PcLevelTestModel
import com.liulishuo.lingochamp.pc.util.PcLessonCache
import com.liulishuo.ui.fragment.BaseFragment
import events.ViewRefreshEvent
import multiholder.MultiViewHolder
import org.greenrobot.eventbus.EventBus

class PcLevelTestTitleVH(private val fragment: BaseFragment, private val unitPosition: Int, fragmentManager: FragmentManager) :
    MultiViewHolder<PcLevelTestModel>() {
    private lateinit var titleView: TextView
    private lateinit var scoreView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var lockView: View

    override fun getLayoutId(): Int {
        return R.layout.pc_item_catalog_unit_title
    }

    override fun initViews(root: View) {
        titleView = root.findViewById(R.id.pc_unit_title_tv)
        scoreView = root.findViewById(R.id.pc_level_score_iv)
        descriptionView = root.findViewById(R.id.pc_level_unlock_desc_tv)
        lockView = root.findViewById(R.id.pc_level_lock_iv)
        // This row hides its divider line.
        root.findViewById<View>(R.id.pc_unit_title_line).visibility = View.GONE
        root.setOnClickListener {
            // The cached position is updated and saved back only when one exists for unitPosition.
            PcLessonCache.getLessonPos(unitPosition)?.run {
                lastClickUnitIndex = -1
                PcLessonCache.saveLessonPos(unitPosition, this)
            }
            if (fragment.mContext is PcLessonCatalogActivity) {
                EventBus.getDefault().post(ViewRefreshEvent(true))
                fragment.mContext.finish()
            } else {
                PCLevelUnitsActivity.start(fragment.mContext, unitPosition, true)
            }
        }
        initTitle()
    }

    private fun initTitle() {
        titleView.setText(R.string.pc_level_test)
    }

    override fun bind(data: PcLevelTestModel?, position: Int) {
        // A null model leaves the views showing whatever the last bind set.
        data?.run {
            if (isLocked) {
                scoreView.visibility = View.GONE
                descriptionView.visibility = View.VISIBLE
                lockView.visibility = View.VISIBLE
                // Only unitPosition values below 6 get the unlock-stars condition text. For
                // example, at unitPosition 6 a locked row shows just the lock icon.
                if(unitPosition<6){
                    descriptionView.text = AppContextHolder.getFormattedString(R.string.pc_level_test_condition, unlockStars)
                } else {
                    descriptionView.visibility = View.GONE
                }
            } else {
                scoreView.visibility = View.VISIBLE
                descriptionView.visibility = View.GONE
                lockView.visibility = View.GONE
                scoreView.text = score
            }
        }
    }
}
