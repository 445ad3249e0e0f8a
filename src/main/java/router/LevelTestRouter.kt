package router

import androidx.fragment.app.FragmentManager
import plugin.PluginRegistry

/**
 * Level-test routes into the premium-course part: the no-interest dialog before the next level and
 * the level's progress once a test is done.
 */
class LevelTestRouter private constructor() {

    fun showLevelTransition(fragmentManager: FragmentManager, levelIndex: Int, sourceFrom: String, onDismiss: () -> Unit) {
        PluginRegistry.getPc().showNoInterestDialog(fragmentManager, levelIndex, sourceFrom, onDismiss)
    }

    fun updateLevelProgress(levelIndex: Int, isVisible: Boolean) {
        PluginRegistry.getPc().setPcLessonVisible(levelIndex, isVisible)
    }

    companion object {
        private val INSTANCE = LevelTestRouter()

        @JvmStatic
        fun getInstance(): LevelTestRouter = INSTANCE
    }
}
