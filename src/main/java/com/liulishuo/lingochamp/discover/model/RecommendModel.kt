package com.liulishuo.lingochamp.discover.model

/** The recommended courses block of the discover home list (DiscoverHomeItemModel type 2). */
data class RecommendModel(val items: List<RecommendItemModel> = emptyList())
