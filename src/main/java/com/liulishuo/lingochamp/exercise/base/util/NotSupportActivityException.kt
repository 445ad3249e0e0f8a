/*
 * An IllegalArgumentException for an activity id and type this app version cannot handle.
 */
package com.liulishuo.lingochamp.exercise.base.util

class NotSupportActivityException(activityId: String, activityType: String) :
    IllegalArgumentException("activityId:$activityId,activityType:$activityType,this activity not support by this version App")
