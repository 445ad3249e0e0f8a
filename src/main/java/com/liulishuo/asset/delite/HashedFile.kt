/*
 * Pairs a resource file with its hash; equality compares both.
 */
package com.liulishuo.asset.delite

import java.io.File

data class HashedFile(val file: File, val resourceHash: String)
