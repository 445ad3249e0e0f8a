/*
 * Holds a mutable list of activity models, starting empty by default.
 */
package com.liulishuo.center.model

data class ActivityResponseModel(var activities: MutableList<ActivityModel> = ArrayList<ActivityModel>())
