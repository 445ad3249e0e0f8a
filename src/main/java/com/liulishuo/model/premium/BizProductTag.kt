/*
 * Parses a product tag name into one of these constants, ignoring case.
 */
package com.liulishuo.model.premium

enum class BizProductTag {
  // fallback when no name matches
  UNKNOWN_TAG,
  BIZ_PRODUCT_TAG_KIND_PREMIUM_LIVE;

  companion object {
    /**
     * Compares whole names, so "premium_live" alone returns UNKNOWN_TAG, while
     * "biz_product_tag_kind_premium_live" matches.
     */
    fun safeValueOf(string: String): BizProductTag {
      values().forEach {
        if (it.name.equals(string, true)) {
          return it
        }
      }
      return UNKNOWN_TAG
    }

  }
}
