/*
 * Pairs a checked flag with a text, gives value equality and hashing over both fields, and adds a
 * Parcelable form. The parcel holds the flag as an int and then the text, and SentenceStemCreator
 * reads them back in that same order.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import android.os.Parcel
import android.os.Parcelable

class SentenceStem(val isChecked: Boolean, val text: String): Parcelable{
  override fun describeContents(): Int {return 0}
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SentenceStem) return false

    if (isChecked != other.isChecked) return false
    if (text != other.text) return false

    return true
  }

  override fun hashCode(): Int {
    var result = if (isChecked) 1 else 0
    result = 31 * result + text.hashCode()
    return result
  }

  override fun toString(): String {
    return "SentenceStem(checked=$isChecked, text=$text)"
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(if (isChecked) 1 else 0)
    out.writeString(text)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SentenceStem> = SentenceStemCreator()
  }

  class SentenceStemCreator : Parcelable.Creator<SentenceStem> {
    override fun createFromParcel(parcel: Parcel): SentenceStem {
      // Any nonzero int reads back as true, and the !! makes a null string in the parcel throw.
      return SentenceStem(parcel.readInt()!=0,parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<SentenceStem?> {
      return arrayOfNulls(size)
    }
  }
}
