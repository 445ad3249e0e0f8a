/*
 * One sequencing option: its text and its index, where ascending indices form the correct order.
 * It is parcelled as the text, then the index.
 */
package com.liulishuo.lingochamp.exercise.sequence

import android.os.Parcel
import android.os.Parcelable

data class TextSequenceOption(
  val text: String,
  val index: Int
) : Parcelable {

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeString(text)
    parcel.writeInt(index)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<TextSequenceOption> {
    override fun createFromParcel(parcel: Parcel): TextSequenceOption {
      // Reads the fields in the order writeToParcel wrote them. The !! throws if the text was
      // null.
      return TextSequenceOption(parcel.readString()!!, parcel.readInt())
    }

    override fun newArray(size: Int): Array<TextSequenceOption?> {
      return arrayOfNulls(size)
    }
  }
}
