/*
 * Holds four optional string lists for a tip, compares and hashes them by value, and flattens them
 * into a parcel. writeToParcel and TipCreator must keep the same field order: activities, choices,
 * stems, chunks.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import android.os.Parcel
import android.os.Parcelable

class Tip(
val activities: List<String>?,
val choices: List<String>?,
val stems: List<String>?,
val chunks: List<String>?,
): Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Tip> = TipCreator()
  }

  override fun describeContents(): Int {return 0}
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Tip) return false

    if (activities != other.activities) return false
    if (choices != other.choices) return false
    if (stems != other.stems) return false
    if (chunks != other.chunks) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the four lists in with the 31 multiplier, and a null list contributes 0 at its step.
    var result = activities?.hashCode() ?: 0
    result = 31 * result + (choices?.hashCode() ?: 0)
    result = 31 * result + (stems?.hashCode() ?: 0)
    result = 31 * result + (chunks?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Tip(activities=$activities, choices=$choices, stems=$stems, chunks=$chunks)"
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // writeStringList records a null list as length -1, and createStringArrayList reads that back
    // as null, so each list's nullness survives the round trip.
    out.writeStringList(activities)
    out.writeStringList(choices)
    out.writeStringList(stems)
    out.writeStringList(chunks)
  }

  class TipCreator : Parcelable.Creator<Tip> {
    override fun createFromParcel(parcel: Parcel): Tip {
      return Tip(
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
      )
    }

    override fun newArray(size: Int): Array<Tip?> {
      return arrayOfNulls(size)
    }
  }
}
