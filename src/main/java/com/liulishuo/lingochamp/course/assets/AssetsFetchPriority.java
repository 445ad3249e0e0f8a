/*
 * Asset fetch priority levels, declared from LOW to HIGH, so ordinals rise.
 */
package com.liulishuo.lingochamp.course.assets;

public enum AssetsFetchPriority {
    LOW, NORMAL, HIGH
}
