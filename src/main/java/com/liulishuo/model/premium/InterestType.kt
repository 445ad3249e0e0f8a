/*
 * Enumerates interest types and parses a name into one of them, ignoring case.
 */
package com.liulishuo.model.premium

enum class InterestType {
  // user interests type
  UNKNOWN_TYPE,
  PC,
  TOP_SELECT,
  LINGO_GROUP,
  ALIX,
  STUDY_MATERIALS,
  CONSULTING_SERVICE,
  ALIX_TRIAL,
  ALIX_BE,
  ALIX_BE_TRIAL,
  BE,
  LIBRA,
  LIBRA_TRIAL,
  LINGO_CLUB,
  FOREIGN_TEACHER_COUPON;


  companion object {
    /**
     * Scans constants in declaration order comparing whole names, so "alix_be" yields ALIX_BE
     * rather than ALIX, and anything unmatched yields UNKNOWN_TYPE.
     */
    fun safeValueOf(string: String): InterestType {
      InterestType.values().forEach {
        if (it.name.equals(string, true)) {
          return it
        }
      }
      return UNKNOWN_TYPE
    }

  }


}
