package com.liulishuo.ui.paging

/** [PagingSource] under the name some view models use. */
interface PagingDataLoader<Key, T> : PagingSource<Key, T>

/** [PagingSource] under another name. */
typealias DataLoader<Key, T> = PagingSource<Key, T>
