/*
 * Builds the string keys under which config and learning values are stored. Keys end in the
 * current locale, the current date, or the build channel, so each variant gets its own entry.
 */
package app.storage

import app.build.BuildInfo
import app.util3.DateUtils
import com.liulishuo.engzo.language.LCLanguage

class ConfigKeys {
    object LearningTimeKey {
        fun buildLearningTimeKey(tail: String) = "pt.float.learning_time_${tail}"
    }

    object LevelsKeys {
        // 等级例表Key
        val levelsKey: String
            get() = "config.object.levels.${LCLanguage.locale}"
        // 等级列表保存时间Key
        val levelsSaveTimeKey: String
            get() = "config.long.levels_save_time.${LCLanguage.locale}"
    }

    object SessionDurationKey {
        // 学习时长
        val sessionDurationKey: String
            get() = KeyBuilder.withUserId("learn.long.session_duration")
    }

    companion object KeyBuilder {
        fun withUserId(keyPrefix: String): String {
            // Appends the current date after an underscore; no user id is read here.
            return "${keyPrefix}_${DateUtils.currentDate}"
        }

        fun withSuffix(keyPrefix: String): String {
            // Appends the build channel after an underscore.
            return "${keyPrefix}_${BuildInfo.buildChannel}"
        }
    }

}
