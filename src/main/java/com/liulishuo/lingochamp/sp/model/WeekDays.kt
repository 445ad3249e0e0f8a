/*
 * Lists the seven weekdays, which SpPlanResponseModel parcels by constant name.
 */
package com.liulishuo.lingochamp.sp.model

enum class WeekDays(value: String){
  MON("MON"), TUE("TUE"), WED("WED"), THUR("THUR"), FRI("FRI"), SAT("SAT"), SUN("SUN")
}
