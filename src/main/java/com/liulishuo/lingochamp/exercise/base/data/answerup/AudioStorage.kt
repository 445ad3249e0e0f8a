/*
 * A serializable pair of a storage-kind code and a URI. Instances come only from `create` or
 * `empty`, because the constructor is private.
 */
package com.liulishuo.lingochamp.exercise.base.data.answerup

import java.io.Serializable

class AudioStorage private constructor(
    val kind: Int,
    val uri: String
) : Serializable {
    companion object {
        const val KIND_INVALID = 0
        const val KIND_S3 = 1
        const val KIND_QINIU = 2

        @JvmStatic
        fun create(kind: Int, uri: String): AudioStorage {
            return AudioStorage(kind, uri)
        }

        @JvmStatic
        fun empty(): AudioStorage {
            // This is the placeholder value: KIND_INVALID paired with an empty URI.
            return AudioStorage(KIND_INVALID, "")
        }
    }
}
