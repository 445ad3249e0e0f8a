/*
 * Builds CCEvent records for the answer, play, record, suspend and view phases of an activity,
 * each stamped with the activity id, type and category. Begin builders set flag 1 and end builders
 * set flag 2. Every end builder except answer end takes the matching begin event and copies its
 * groupId, and play and record ends also derive a duration from the two createdAtMs values.
 * Callers must therefore keep the begin event until they build its end. Each builder logs the
 * finished event under the EventManager tag.
 */
package app.event

import logging.Logger2
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent

object EventBuilder {
    /**
     * Answer end has no begin counterpart here, so it gets no groupId and no duration.
     */
    fun buildAnswerEndEvent(activityId: String, activityType: Int, activityCategory: Int): CCEvent {
        return CCEvent().apply {
            action = 4
            flag = 2
            this.activityId = activityId
            this.activityCategory = activityCategory
            this.activityType = activityType
            // The log runs inside apply after every assignment, so the printed event already holds
            // all the fields set above.
            Logger2.d("EventManager", "add event answer end $this")
        }
    }

    fun buildPlayBeginEvent(activityId: String, activityType: Int, activityCategory: Int, isReplay: Boolean): CCEvent {
        return CCEvent().apply {
            action = 1
            flag = 1
            this.activityId = activityId
            this.activityCategory = activityCategory
            this.activityType = activityType
            // A replay gives type 2 and a first play gives type 1.
            type = if (isReplay) 2 else 1
            Logger2.d("EventManager", "add event play begin $this")
        }
    }

    fun buildPlayEndEvent(activityId: String, activityType: Int, activityCategory: Int, playBeginEvent: CCEvent): CCEvent {
        return CCEvent().apply {
            action = 1
            flag = 2
            this.activityId = activityId
            this.activityCategory = activityCategory
            this.activityType = activityType
            // Sharing the begin event's groupId is what ties this end event to its begin event.
            groupId = playBeginEvent.groupId
            // Taking the begin event's createdAtMs away from this new event's gives the span. For
            // example, a begin at 10000 and an end at 13500 give 3500. Passing the begin event of
            // a different play yields that play's groupId and span.
            playDuration = createdAtMs - playBeginEvent.createdAtMs
            Logger2.d("EventManager", "add event play end $this")
        }
    }

    fun buildRecordBeginEvent(activityId: String, activityType: Int, activityCategory: Int, isRetake: Boolean): CCEvent {
        return CCEvent().apply {
            action = 2
            flag = 1
            this.activityId = activityId
            this.activityCategory = activityCategory
            this.activityType = activityType
            // Uses the same mapping as play begin, written the other way round: a first take gives
            // 1 and a retake gives 2.
            type = if (!isRetake) 1 else 2
            Logger2.d("EventManager", "add event record begin $this")
        }
    }

    fun buildRecordEndEvent(activityId: String, activityType: Int, activityCategory: Int, recordBeginEvent: CCEvent, recordFilePath: String): CCEvent {
        return CCEvent().apply {
            action = 2
            flag = 2
            this.activityId = activityId
            this.activityCategory = activityCategory
            this.activityType = activityType
            groupId = recordBeginEvent.groupId
            // Uses the same subtraction as play end, applied to the record begin event's
            // createdAtMs.
            recordDuration = createdAtMs - recordBeginEvent.createdAtMs
            recordOpusPath = recordFilePath
            Logger2.d("EventManager", "add event record end $this")
        }
    }

    fun buildSuspendBeginEvent(activityId: String, activityType: Int, activityCategory: Int): CCEvent {
        return CCEvent().apply {
            action = 9
            flag = 1
            this.activityId = activityId
            this.activityCategory = activityCategory
            this.activityType = activityType
            Logger2.d("EventManager", "add even suspend begin $this")
        }
    }

    /**
     * This end copies only the groupId; unlike the play and record ends, it computes no duration.
     */
    fun buildSuspendEndEvent(activityId: String, activityType: Int, activityCategory: Int, suspendBeginEvent: CCEvent): CCEvent {
        return CCEvent().apply {
            action = 9
            flag = 2
            this.activityId = activityId
            this.activityCategory = activityCategory
            this.activityType = activityType
            groupId = suspendBeginEvent.groupId
            Logger2.d("EventManager", "add even suspend end $this")
        }
    }

    fun buildViewBeginEvent(activityId: String, activityType: Int, activityCategory: Int): CCEvent {
        return CCEvent().apply {
            action = 3
            flag = 1
            this.activityId = activityId
            this.activityCategory = activityCategory
            this.activityType = activityType
            Logger2.d("EventManager", "add event view begin $this")
        }
    }

    /**
     * The score travels only on the view end event; the view begin event carries none.
     */
    fun buildViewEndEvent(activityId: String, activityType: Int, activityCategory: Int, score: Float, viewBeginEvent: CCEvent): CCEvent {
        return CCEvent().apply {
            action = 3
            flag = 2
            this.activityId = activityId
            this.activityCategory = activityCategory
            this.activityType = activityType
            groupId = viewBeginEvent.groupId
            this.score = score
            Logger2.d("EventManager", "add event view end $this")
        }
    }
}
