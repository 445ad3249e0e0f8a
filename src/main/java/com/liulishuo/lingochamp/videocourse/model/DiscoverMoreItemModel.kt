/*
 * Describes one discover-more entry: a link, title, subtitle, cover URL, topic name and level id,
 * all mutable and defaulting to empty values.
 */
package com.liulishuo.lingochamp.videocourse.model

data class DiscoverMoreItemModel(var link: LingochanpLinkModel = LingochanpLinkModel("", "", LingochampLinkType.UNKNOWN_LINK),
                                 var title: String = "",
                                 var subtitle: String = "",
                                 var coverUrl: String = "",
                                 var topicName: String = "",
                                 var levelId: String = "")
