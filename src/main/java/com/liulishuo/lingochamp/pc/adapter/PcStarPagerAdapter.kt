/*
 * Supplies ViewPager pages of star layouts, each covering up to five units of a level, and keeps
 * their checked, locked and level-test stars in step with the lesson position. setLevelData splits
 * the level's units into PcStarUnitModel pages and calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, every page is then rebuilt in instantiateItem, which
 * records its layout in viewsByPosition until destroyItem removes it. The update methods map a
 * global unit index to a page and a slot within it, look up that page's stored layout, and do
 * nothing if the page is not currently instantiated.
 */
package com.liulishuo.lingochamp.pc.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.model.LevelStatus
import com.liulishuo.lingochamp.pc.model.PCLevelResponseModel
import com.liulishuo.lingochamp.pc.model.PcLTResultResponseModel
import com.liulishuo.lingochamp.pc.model.PcLessonPos
import com.liulishuo.lingochamp.pc.model.PcStarUnitModel
import com.liulishuo.lingochamp.pc.util.PcLessonHelper
import com.liulishuo.lingochamp.ui.widget.UnitStarLayout

import kotlin.math.ceil

/**
 * Unit indexes passed to the public methods are global across the level. Positions are page
 * indexes.
 */
class PcStarPagerAdapter(
    private val mContext: Context,
    private val colorType: Int,
    private var mLessonPos: PcLessonPos,
    val unitClickCallback: (Int) -> Unit,
    val unitTestClickCallback: () -> Unit
) : PagerAdapter() {

    companion object {
        /**
         * Number of units per page. A global unit index u lives on page u / starCount at slot u %
         * starCount.
         */
        const val starCount = 5
    }

    /**
     * One entry per page, in page order. It is replaced as a whole by setLevelData.
     */
    val starUnits = ArrayList<PcStarUnitModel>()

    var currentView: View? = null
        private set
    /**
     * Kept across instantiateItem calls, so when the status is neither COMPLETED nor LEVEL_TEST, a
     * page gets whatever value the previous instantiation left.
     */
    private var completed = false
    /**
     * Holds only pages currently attached to the container, since destroyItem removes the entry.
     * Lookups for other positions return null.
     */
    private val viewsByPosition: HashMap<Int, View> = HashMap()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        viewsByPosition.remove(position)
    }

    override fun getCount(): Int {
        return starUnits.size
    }

    override fun getItemPosition(obj: Any): Int {
        // Makes the ViewPager discard and recreate every page after notifyDataSetChanged, so new
        // starUnits data always reaches fresh views.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pc_view_star, container, false)
        val unitStarLayout: UnitStarLayout = view.findViewById(R.id.pc_star_layout)
        unitStarLayout.setPointListener(StarPointListener(position, this))
        val starList = ArrayList<String>().apply {
            // Labels are 1-based unit numbers. For example, page 2 of a 12-unit level shows "11"
            // and "12".
            for (i in starUnits[position].startUnitIndex..starUnits[position].endUnitIndex) {
                add((i + 1).toString())
            }
        }
        if (mLessonPos.status == LevelStatus.COMPLETED) {
//            level完成
            starUnits[position].starLineCount = 10
            completed = true
        } else if (mLessonPos.status == LevelStatus.LEVEL_TEST) {
            if (position == starUnits.size - 1) {
                // While the level test is pending, the last page gets one line fewer than a full
                // set of 10.
                starUnits[position].starLineCount = 9
            } else {
                starUnits[position].starLineCount = 10
            }
            completed = false
        }
        unitStarLayout.setStarData(
            starList,
            starUnits[position].starLineCount,
            starUnits[position].hasLevelTest,
            completed,
            Color.parseColor(PcLessonHelper.getColorHex(colorType))
        )
        container.addView(view)
        viewsByPosition[position] = unitStarLayout
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // Tracks the page the ViewPager currently treats as primary.
        currentView = obj as View
    }

    fun updateStarChecked(
        pos: Int,
        checked: Boolean,
        unitIndex: Int,
        fromLevelTest: Boolean,
        fromLeveTestUnlock: Boolean
    ) {
        val view = viewsByPosition[pos]
        // Returns early when the page is not instantiated, leaving the update until the page is
        // rebuilt.
        val unitStarLayout =
            (if (view != null)
                view.findViewById<UnitStarLayout>(R.id.pc_star_layout)
            else
                null) ?: return
        if (checked) {
            if (fromLevelTest && (mLessonPos.status == LevelStatus.LEVEL_TEST || mLessonPos.status == LevelStatus.COMPLETED)) {
                if (fromLeveTestUnlock) {
                    unitStarLayout.selectTestStar()
                } else {
                    unitStarLayout.setStarChecked(unitIndex % starCount)
                }
            } else {
                // An index of -1 selects the level-test star instead of a unit star.
                if (unitIndex == -1) {
                    unitStarLayout.selectTestStar()
                } else {
                    unitStarLayout.setStarChecked(unitIndex % starCount)
                }
            }
        } else {
            // Unchecking clamps to the page. A unit before this page checks slot 0, and one after
            // it checks slot 4. Otherwise the check falls back to the unlocked unit's slot.
            if (unitIndex < pos * starCount) {
                unitStarLayout.setStarChecked(0)
            } else if (unitIndex > (pos + 1) * starCount - 1) {
                unitStarLayout.setStarChecked(starCount - 1)
            } else if (mLessonPos.status == LevelStatus.LEVEL_TEST || mLessonPos.status == LevelStatus.COMPLETED) {
                if (fromLeveTestUnlock) {
                    unitStarLayout.selectTestStar()
                } else {
                    unitStarLayout.setStarChecked(mLessonPos.unlockUnitIndex % starCount)
                }
            } else {
                unitStarLayout.setStarChecked(mLessonPos.unlockUnitIndex % starCount)
            }
        }
        // After the checked star changes, the lock state is re-applied so the layout matches
        // mLessonPos.
        updateStarLock(pos)
    }

    fun onUnitSelected(position: Int) {
        resetStarLayoutsExcept(position)
    }

    private fun resetStarLayoutsExcept(exceptPos: Int) {
        for (pos in 0 until starUnits.size) {
            if (pos != exceptPos) {
                (viewsByPosition[pos] as? UnitStarLayout)?.clearSelection()
            }
        }
    }

    fun setLevelData(levelModel: PCLevelResponseModel) {
        starUnits.clear()
        starUnits.addAll(buildStarUnits(levelModel))
        findLastClickPage(levelModel)
        notifyDataSetChanged()
    }

    fun updateCurrentUnit(unitIndex: Int) {
    }

    fun onLevelTestResult(model: PcLTResultResponseModel?) {
    }

    /**
     * For example, with 12 units and lastClickUnitIndex 6, this returns page 1. A COMPLETED level
     * or an index on no page returns 0, and a last click on the level test returns the last page.
     */
    private fun findLastClickPage(model: PCLevelResponseModel): Int {
        if (mLessonPos.status == LevelStatus.COMPLETED) {
            return 0
        }
        if (mLessonPos.lastClickLevelTestFlag) {
            return ceil((model.units.size / 5.0)).toInt() - 1
        } else {
            for (i in 0 until (ceil((model.units.size / 5.0))).toInt()) {
                if (mLessonPos.lastClickUnitIndex >= i * starCount && mLessonPos.lastClickUnitIndex < (i + 1) * starCount) {
                    return i
                }
            }
        }
        return 0
    }

    private fun buildStarUnits(model: PCLevelResponseModel): ArrayList<PcStarUnitModel> {
        val result = ArrayList<PcStarUnitModel>()
        // Rounds up, so 12 units give 3 pages, and the last page holds the remaining 2.
        val pageCount = ceil((model.units.size / 5.0)).toInt()
        for (i in 0 until pageCount) {
            val lastView = (i == pageCount - 1)
            val count: Int
            val levelTest: Boolean
            if (lastView) {
                count = model.units.size - i * starCount
                // Only the last page can carry the level-test star.
                levelTest = model.hasLevelTest
            } else {
                count = starCount
                levelTest = false
            }
            val startIndex: Int = i * starCount
            val endIndex: Int = (i * starCount + count - 1)
            // Worked example with 12 units and unlockUnitIndex 7. Page 0 lies fully before the
            // unlock, so the value stays 5 and the line count is 10. Page 1 contains it, giving 7
            // - 5 = 2 and a count of 4. Page 2 lies after it, giving 0 and a count of 0.
            var realUnlockIndex = starCount
            if (mLessonPos.unlockUnitIndex < startIndex) {
                realUnlockIndex = 0
            } else {
                val contain = (mLessonPos.unlockUnitIndex in startIndex..endIndex)
                if (contain) {
                    realUnlockIndex = (mLessonPos.unlockUnitIndex - startIndex)
                }
            }
            result.add(
                PcStarUnitModel(
                    startIndex,
                    endIndex,
                    realUnlockIndex * 2,
                    levelTest
                )
            )
        }
        return result
    }

    /**
     * 更新unlock可以获取到的index
     */
    private fun updateStarLock(pos: Int) {
        val view = viewsByPosition[pos]
        val unitStarLayout =
            (if (view != null)
                view.findViewById<UnitStarLayout>(R.id.pc_star_layout)
            else
                null) ?: return
        // Uses -1 when the unlocked unit is before this page, meaning no slot is unlocked. It uses
        // slot 4 when the unlocked unit is past the page, and otherwise the slot of the unlocked
        // unit.
        if (mLessonPos.unlockUnitIndex < pos * starCount) {
            unitStarLayout.setStarViewLock(-1)
        } else if (mLessonPos.unlockUnitIndex > (pos + 1) * starCount - 1) {
            unitStarLayout.setStarViewLock(starCount - 1)
        } else {
            unitStarLayout.setStarViewLock(mLessonPos.unlockUnitIndex % starCount)
        }
        // The level-test star is locked only while the status is LEARNING.
        if (mLessonPos.status == LevelStatus.LEARNING) {
            unitStarLayout.setLevelTestUnlock(false)
        } else {
            unitStarLayout.setLevelTestUnlock(true)
        }
    }

    /**
     * 更新level layout的解锁
     */
    fun updateUnitForUnlock(unitIndex: Int, clickTest: Boolean) {
        // Falls back to page 0 when unitIndex is on no page, for example -1 or past the last unit.
        var pos = 0
        for (i in 0 until starUnits.size) {
            if (unitIndex >= i * starCount && unitIndex < (i + 1) * starCount) {
                pos = i
            }
        }
        // A test click only unlocks the level-test star. A unit unlock goes through the unchecked
        // path of updateStarChecked, which also refreshes the locks.
        if (clickTest) {
            viewsByPosition[pos]?.findViewById<UnitStarLayout>(R.id.pc_star_layout)
                ?.setLevelTestUnlock(true)
        } else {
            updateStarChecked(pos, false, unitIndex, false, false)
        }
    }

    fun setCheckedStarIndex(unitIndex: Int) {
        var pos = 0
        for (i in 0 until starUnits.size) {
            if (unitIndex >= i * starCount && unitIndex < (i + 1) * starCount) {
                pos = i
            }
        }
        val view = viewsByPosition[pos]
        val unitStarLayout =
            (if (view != null)
                view.findViewById<UnitStarLayout>(R.id.pc_star_layout)
            else
                null) ?: return
        // Checks the slot within the page, for example unit 7 checks slot 2 of page 1.
        unitStarLayout.setStarChecked(unitIndex % starCount)
    }
}
