/*
 * Holds one serializable event record with identifiers, action, flag, category, score, timing and
 * a recording path, and toString renders most of these fields as text.
 */
package com.liulishuo.lingochamp.exercise.base.data.event;

import app.util4.DateUtils;

import java.io.Serializable;
import java.util.UUID;

public class CCEvent implements Serializable {
    public String activityId;//事件的id，一个cc事件唯一性的标识
    public int type;//事件的类型，默认为2
    public int action;//事件的行为，请见[CCEventAction]
    public String id;//事件的id，uuid生成
    public String preId;//事件的前一个action或者trigger的id,uuid
    public int flag;//事件的flag，请见[CCEventFlag]
    public int activityCategory = 0;//事件的类别
    public String groupId;
    public long createdAtMs;//事件产生时候的时间,ms
    public float score;//该事件的分数
    public int activityType;//事件的类型，见[CCEventActivityType]
    public long playDuration;
    public long recordDuration;
    public String recordOpusPath;

    /**
     * Each new instance gets three independent random UUIDs for id, preId and groupId, so preId
     * and groupId match no other event until they are assigned. createdAtMs is the construction
     * time in epoch milliseconds, both durations start at 0, and the recording path starts as an
     * empty string.
     */
    public CCEvent() {
        this.id = UUID.randomUUID().toString();
        this.preId = UUID.randomUUID().toString();
        this.groupId = UUID.randomUUID().toString();
        this.type = 2;
        this.activityCategory = 0;
        this.createdAtMs = System.currentTimeMillis();
        recordOpusPath = "";
        this.playDuration = 0;
        this.recordDuration = 0;
    }

    @Override
    public String toString() {
        // Formats createdAtMs through DateUtils with the yyyy-MM-dd HH:mm:ss pattern, and leaves
        // out preId, activityCategory and both durations.
        return "CCEvent{" +
                "activityId='" + activityId + '\'' +
                ", type=" + type +
                ", action=" + action +
                ", flag=" + flag +
                ", createdAtMs=" + DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", createdAtMs) +
                ", score=" + score +
                ", activityType=" + activityType +
                ", id='" + id + '\'' +
                ", groupId='" + groupId + '\'' +
                ", recordPath='" + recordOpusPath + '\'' +
                '}';
    }
}
