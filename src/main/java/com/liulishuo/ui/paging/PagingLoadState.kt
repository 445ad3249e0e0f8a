/*
 * Represents a paged load's state as a status plus an optional throwable. The private constructor
 * forces use of the companion factories: four of them return one shared instance each, while
 * failed builds a new one holding its error. Equality and hashing use both status and throwable,
 * so two failures compare equal only when their throwables do.
 */
package com.liulishuo.ui.paging

class PagingLoadState private constructor(val status: PagingStatus, val e: Throwable? = null) {

    companion object {
        private val success = PagingLoadState(PagingStatus.SUCCESS)
        private val loading = PagingLoadState(PagingStatus.LOADING)
        private val end = PagingLoadState(PagingStatus.END)
        private val successEmpty = PagingLoadState(PagingStatus.SUCCESS_EMPTY)

        fun success(): PagingLoadState {
            return success
        }

        /**
         * Never cached, so each call returns a fresh instance; e may be null.
         */
        fun failed(e: Throwable?): PagingLoadState {
            return PagingLoadState(PagingStatus.FAILED, e)
        }

        fun loading(): PagingLoadState {
            return loading
        }

        fun successEmpty(): PagingLoadState {
            return successEmpty
        }

        fun end(): PagingLoadState {
            return end
        }
    }

    override fun toString(): String {
        return "PagingLoadState(status=$status, e=$e)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PagingLoadState) return false
        if (status != other.status) return false
        if (e != other.e) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (e?.hashCode() ?: 0)
        return result
    }
}
