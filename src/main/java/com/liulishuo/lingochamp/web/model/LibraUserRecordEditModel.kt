/*
 * Wraps one LibraUserRecordModel in a mutable property, so the record can be swapped in place.
 */
package com.liulishuo.lingochamp.web.model

data class LibraUserRecordEditModel(var record: LibraUserRecordModel)
