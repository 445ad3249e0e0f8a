package com.liulishuo.model.user

/** Gender of the profile; the server sends and takes [genderId]. */
enum class Gender(val genderId: Int) {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2),
    OTHER(3)
}
