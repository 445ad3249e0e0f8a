/*
 * Lists the seven days of the week, from MON to SUN.
 */
package com.liulishuo.center.model;

public enum WeekDays {
    MON("MON"),
    TUE("TUE"),
    WED("WED"),
    THUR("THUR"),
    FRI("FRI"),
    SAT("SAT"),
    SUN("SUN");


    WeekDays(String value) {
    }
}
