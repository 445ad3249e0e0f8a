/*
 * Converts PT next-step response entities into decoded Activity objects and builds user-facing
 * error text from failed requests.
 */
package app.pt

import com.liulishuo.lingochamp.exercise.base.util.ActivityDecoder
import com.liulishuo.lingochamp.pt.R
import com.liulishuo.lingochamp.pt.model.PTNextResponseModel
import com.liulishuo.lq.Activity
import com.liulishuo.sdk.helper.RetrofitErrorHelper
import app.build.AppContextHolder

object ActivityMapper {

    fun toActivities(activityEntities: List<PTNextResponseModel.ActivitiesEntity>): List<Activity> {
        val activities: MutableList<Activity> = ArrayList(activityEntities.size)
        for (activityEntity in activityEntities) {
            // Entities are decoded one by one, so the output keeps the input's order and size, and
            // an empty input gives an empty list.
            val activity = ActivityDecoder.decodeActivity(activityEntity.blob)
            activities.add(activity)
        }

        return activities
    }

    fun getErrorMessage(throwable: Throwable?): String {
        val restModel = RetrofitErrorHelper.toRestErrorModel(throwable)

        // For error_code -1 only the message is used. Any other code is appended, so message
        // "Timeout" with code 42 becomes "Timeout [ <pt_error_code text> = 42 ]".
        var error: String = if (restModel.error_code == -1) {
            restModel.error.toString()
        } else {
            val errorCodeString = AppContextHolder.getString(R.string.pt_error_code)
            "${restModel.error} [ $errorCodeString = ${restModel.error_code} ]"
        }

        // The generic request-failed text applies only when the message is empty. Only the -1
        // branch can produce an empty message, because the other branch always adds the bracketed
        // code.
        if (error.isEmpty()) {
            error = AppContextHolder.getString(R.string.pt_request_failed)
        }

        return error
    }

}
