package com.liulishuo.center.router

/**
 * Study languages a deep link can be meant for (the link's study_language, parsed by
 * parseLanguage); matched by name against the user's study language.
 */
enum class LinkLanguage {
    EN,
    KO
}
