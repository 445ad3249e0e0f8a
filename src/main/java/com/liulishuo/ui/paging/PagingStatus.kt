package com.liulishuo.ui.paging

/** State of a paged load: the first page, a later page or a refresh. */
enum class PagingStatus {
    LOADING,
    SUCCESS,
    SUCCESS_EMPTY,
    FAILED,
    END
}
