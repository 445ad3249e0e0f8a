/*
 * Request body listing the courses to add to a plan.
 */
package com.liulishuo.center.api

data class AddPlanCourseRequestModel(val courses: List<PlanCourseModel>)
