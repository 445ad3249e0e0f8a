/*
 * Parcelable course category with raw and localized names, key, cover URL and topic.
 */
package com.liulishuo.model.course

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model to represent course categories
 */
@Parcelize
data class CategoryModel(
    val name: String,
    val localizedName: String,
    val key: String,
    val coverUrl: String,
    val topicName: String = ""
) : Parcelable {

    /**
     * An empty localizedName falls back to name.
     */
    fun getNonNullLocalizedName() = localizedName.ifEmpty { name }

}
