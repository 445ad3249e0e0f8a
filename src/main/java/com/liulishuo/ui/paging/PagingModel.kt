/*
 * One page of results: items arrive in data or result, and lastId feeds the next-page key.
 */
package com.liulishuo.ui.paging

data class PagingModel<T>(
    val total: Int,
    val currentPage: Int = 0,
    val lastId: String?,
    val data: List<T>?,
    val result: List<T>?
) {
    companion object {
        fun <T> empty(): PagingModel<T> {
            return PagingModel(0, 0, null, emptyList(), emptyList())
        }
    }
}
