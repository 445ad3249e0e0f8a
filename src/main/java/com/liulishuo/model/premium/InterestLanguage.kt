/*
 * Lists language codes and parses a name into one of them, ignoring case.
 */
package com.liulishuo.model.premium

enum class InterestLanguage {
  EN,
  ES,
  DE,
  FR,
  JA,
  KO;

  companion object {
    fun safeValueOf(string: String): InterestLanguage {
      InterestLanguage.values().forEach {
        if (it.name.equals(string, true)) {
          return it
        }
      }
      // An unmatched name such as "pt" comes back as EN, the same result as "en".
      return InterestLanguage.EN
    }
  }
}
