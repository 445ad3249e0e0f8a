/*
 * A Room entity for the "performances" table, indexed on blockKind, levelId, unitId and lessonId
 * together. `toPerfBlockModel` joins one row with a list of events into a PerformanceEventBlock,
 * turning the stored integer codes back into enums.
 */
package com.liulishuo.lingochamp.exercise.base.data.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.liulishuo.core_course.SessionKind
import com.liulishuo.core_course.SessionType
import com.liulishuo.premium_course.performance.PerformanceEvent
import com.liulishuo.premium_course.performance.PerformanceEventBlock
import java.util.UUID

@Entity(tableName = "performances", indices = [Index(value = ["blockKind", "levelId", "unitId", "lessonId"])])
class PerformanceModel(
    @PrimaryKey
    var id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "performanceId") var performanceId: String,
    @ColumnInfo(name = "blockKind") var blockKind: Int = PerformanceEventBlock.BlockKind.INVALID.value,
    @ColumnInfo(name = "levelId") var levelId: String,
    @ColumnInfo(name = "unitId") var unitId: String = "",
    @ColumnInfo(name = "lessonId") var lessonId: String = "",
    @ColumnInfo(name = "lessonType") var lessonType: Int,
    @ColumnInfo(name = "lessonKind") var lessonKind: Int
) {
    /**
     * Room ignores this constructor. It fills performanceId, levelId, unitId and lessonId with
     * empty strings and both lesson codes with 0.
     */
    @Ignore
    constructor() : this(
        UUID.randomUUID().toString(),
        "",
        PerformanceEventBlock.BlockKind.INVALID.value,
        "",
        "",
        "",
        0,
        0
    )

    /**
     * The block receives this row's `id`, not `performanceId`, along with a fixed 0L third
     * argument. `blockKind`, `lessonType` and `lessonKind` are mapped through each enum's
     * `fromValue`.
     */
    fun toPerfBlockModel(perfEvents: List<PerformanceEvent>): PerformanceEventBlock {
        return PerformanceEventBlock(
            PerformanceEventBlock.BlockKind.fromValue(blockKind),
            id,
            0L,
            levelId,
            unitId,
            lessonId,
            SessionType.Enum.fromValue(lessonType),
            SessionKind.Enum.fromValue(lessonKind),
            perfEvents
        )
    }
}
