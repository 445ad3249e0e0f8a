/*
 * A Serializable record of one interest: time window, types, languages, level range and counts,
 * every field defaulted so it can be built empty.
 */
package com.liulishuo.model.premium

import java.io.Serializable

data class InterestModel(
  val startedAt: Long = 0L,
  val expiredAt: Long = 0L,
  var bizTypes: List<InterestType> = arrayListOf(),
  val courseId: String? = null,
  val langs: List<InterestLanguage> = listOf(),
  val minLevel: Int = 0,
  val maxLevel: Int = 0,
  val isLifetime: Boolean = false,
  val remainCount: Int = 0,
  val totalCount: Int = 0,
  val shipmentType: ShipmentType? = null
) : Serializable
