/*
 * A Room entity for the "events" table, with one row per activity event. Rows are indexed for
 * lookup by activityId, by groupId, and by the (type, action, flag) combination. Room builds rows
 * through the primary constructor, because the no-argument one is `@Ignore`d.
 */
package com.liulishuo.lingochamp.exercise.base.data.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(
    tableName = "events",
    indices = [
        Index(value = ["activityId"]),
        Index(value = ["groupId"]),
        Index(value = ["type", "action", "flag"])
    ]
)
class ActivityEventModel(
    @PrimaryKey
    var id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "performanceId") var performanceId: String = "",
    // preId 代表前序 id
    @ColumnInfo(name = "preId") var preId: String = "",
    // 一个 groupId 代表一组事件
    @ColumnInfo(name = "groupId") var groupId: String = UUID.randomUUID().toString(),

    @ColumnInfo(name = "activityId") var activityId: String = "",
    @ColumnInfo(name = "activityType") var activityType: Int = 0,
    @ColumnInfo(name = "activityCategory") var activityCategory: Int = 0,

    @ColumnInfo(name = "type") var type: Int = 0,
    @ColumnInfo(name = "action") var action: Int = 0,
    @ColumnInfo(name = "flag") var flag: Int = 0,
    @ColumnInfo(name = "createdAtMs") var createdAtMs: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "score") var score: Float = 0f
) {

    /**
     * Unlike the primary defaults, this gives preId a random UUID and sets type, action and flag
     * to 2, 1 and 1 instead of 0, so the two constructors produce different rows.
     */
    @Ignore
    constructor() : this(
        UUID.randomUUID().toString(),
        "",
        UUID.randomUUID().toString(),
        UUID.randomUUID().toString(),
        "",
        0,
        0,
        2,
        1,
        1,
        System.currentTimeMillis(),
        0f
    )

    /**
     * The output leaves out performanceId, preId, activityCategory and createdAtMs.
     */
    override fun toString(): String {
        return "ActivityEventModel{" +
                "activityId='" + activityId + '\''.toString() +
                ", type=" + type +
                ", action=" + action +
                ", flag=" + flag +
                ", score=" + score +
                ", activityType=" + activityType +
                ", id='" + id + '\''.toString() +
                ", groupId='" + groupId + '\''.toString() +
                '}'.toString()
    }
}
