/*
 * Response model holding LinkMappingModel entries; links defaults to a new empty list.
 */
package com.liulishuo.center.model

data class CreateShortLinkResModel(
    var links: ArrayList<LinkMappingModel> = arrayListOf()
)
