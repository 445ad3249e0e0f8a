/*
 * Contract for a view that marks a star level, animates a selected min-to-max level range over a
 * duration, and reports range changes to a registered listener.
 */
package com.liulishuo.ui.widget;

import org.jetbrains.annotations.NotNull;

public interface LevelRangeView {

    void setStarPositionLevel(int level);

    void setSelectedLevelRange(int minLevel, int maxLevel, int duration);

    final class LevelRangeViewDefaults {
        public static void setSelectedLevelRange(LevelRangeView levelRangeView, int minLevel, int maxLevel, int duration, int _default, Object _deft) {
            // A non-null last argument raises an exception instead of being dispatched.
            if (_deft != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setSelectedLevelRange");
            } else {
                // Mask bit 4 means no duration was given, so 0 is used, e.g. mask 4 with duration
                // 300 calls setSelectedLevelRange(min, max, 0).
                levelRangeView.setSelectedLevelRange(minLevel, maxLevel, (_default & 4) != 0 ? 0 : duration);
            }
        }
    }

    void setOnLevelRangeChangedListener(@NotNull OnLevelRangeChangedListener levelRangeChangedListener);
}
