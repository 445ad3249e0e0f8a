package model

import com.liulishuo.center.model.WeekDays

/** One day of the study-plan frequency list (SpPremiumPlanFragment) and whether it is picked. */
class WeekdayTime(val weekday: WeekDays, var isSelected: Boolean)
