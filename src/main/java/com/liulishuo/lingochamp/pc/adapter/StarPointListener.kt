package com.liulishuo.lingochamp.pc.adapter

import com.liulishuo.lingochamp.ui.widget.UnitStarLayout

/**
 * Taps on the stars of one page of the level's star pager: a star opens its unit (page * 5 +
 * star), the level-test star opens the level test.
 */
internal class StarPointListener(private val page: Int, private val adapter: PcStarPagerAdapter) :
    UnitStarLayout.StarPointListener {

    override fun onTestStarSelected() {
        adapter.onUnitSelected(page)
        adapter.unitTestClickCallback()
    }

    override fun onStarChecked(position: Int) {
        adapter.onUnitSelected(page)
        adapter.unitClickCallback(page * PcStarPagerAdapter.starCount + position)
    }
}
