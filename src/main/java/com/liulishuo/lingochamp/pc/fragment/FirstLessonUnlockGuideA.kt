/*
 * Callable that shows the unlock guide for a level at most once per level index. It runs only when
 * the guide is enabled and the last clicked lesson index is 0, and it stores the shown flag before
 * displaying the guide.
 */
package com.liulishuo.lingochamp.pc.fragment

import app.account.AccountModule
import com.liulishuo.center.utils.PremiumInterestHelper
import kotlin.jvm.internal.Ref

internal class FirstLessonUnlockGuideA(
    private val lastClickLessonIndex: Ref.IntRef,
    private val fragment: PCLevelUnitsFragment) : () -> Unit {
    override fun invoke() {
        showGuide()
    }

    private fun showGuide() {
        if (PremiumInterestHelper.isUnlockGuideEnabled()
            && lastClickLessonIndex.element == 0) {
            AccountModule.instance
                .let {
                    // The key is the prefix plus the level index; for example, index 2 gives
                    // pc.object.level_unlock_guide2, and a stored true returns before the guide is
                    // shown.
                    if (it.getBoolean("pc.object.level_unlock_guide"
                            + fragment.levelModel.index)) {
                        return
                    }
                    it.put("pc.object.level_unlock_guide"
                        + fragment.levelModel.index, true)
                }
            fragment.showUnlockGuide()
        }
    }
}
