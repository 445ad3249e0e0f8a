/*
 * Groups a product SKU can belong to, with an unspecified default.
 */
package com.liulishuo.model.pc;

public enum ProductSKUGroup {
    UNKNOWN_GROUP, // 未指定
    PREMIUM_COURSE_FULL // PC全部课程包
}
