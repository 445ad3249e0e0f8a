package pt.guide

/**
 * PT 引导设置
 * @property needORGuide OR 引导是否需要显示
 * @property needSRGuide SR 引导是否需要显示
 * @property needMcqGuide 选择题类型引导是否需要显示
 *
 * 随着以后需要的引导的增加,有新的需要的引导是可以增加到这里,默认应当是true;
 * 加新的引导的时候,应当更新.enableAllGuides(),增加新的置为true的代码.
 */
data class PTGuideConfig(
    var needORGuide: Boolean = true,
    var needSRGuide: Boolean = true,
    var needMcqGuide: Boolean = true
)
