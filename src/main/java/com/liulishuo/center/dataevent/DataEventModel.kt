/*
 * Holds one stored data event: a numeric id, its kind and raw bytes.
 */
package com.liulishuo.center.dataevent

class DataEventModel(
    var id: Int =0,
    var kind: Int,
    var data: ByteArray
)
