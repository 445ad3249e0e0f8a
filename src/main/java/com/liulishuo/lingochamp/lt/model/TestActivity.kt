package com.liulishuo.lingochamp.lt.model

import java.io.Serializable

/** One answered level-test activity: its id and score, cached between the two parts and uploaded. */
class TestActivity : Serializable {
    var activityId: String? = null
    var score: Int = 0
}
