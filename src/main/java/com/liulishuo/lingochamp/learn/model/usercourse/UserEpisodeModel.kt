/*
 * Holds the state of one episode (type, ids, mode, finished flag and current index) and passes it
 * between Android components as a Parcelable. The Parcel constructor reads values in exactly the
 * order writeToParcel writes them, so the two must change together. Gson maps the episodeType JSON
 * key onto type.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.lingochamp.EpisodeType
import com.google.gson.annotations.SerializedName

class UserEpisodeModel(
    @SerializedName("episodeType")
    var type: Int,
    var practice: UserPracticeEpisodeModel? = null,
    var challenge: UserChallengeEpisodeModel? = null,
    var episodeId: String,
    var lessonId: String? = null,
    var unitId: String? = null,
    var mode: Int? = 0,
    var isFinished: Boolean = false,
    var currentIndex: Int = 0
) : Parcelable {
  // practice and challenge are not written to the parcel
  constructor(parcel: Parcel) : this(
      type = parcel.readInt(),
      practice = null,
      challenge = null,
      episodeId = parcel.readString()!!,
      lessonId = parcel.readString(),
      unitId = parcel.readString(),
      mode = parcel.readInt(),
      isFinished = parcel.readByte() != 0.toByte(),
      currentIndex = parcel.readInt()
  )

  /**
   * Fills in an unknown type and an empty episodeId, and sets mode to null rather than the primary
   * default of 0. After a parcel round trip that null mode comes back as 1.
   */
  constructor() : this(type = EpisodeType.Enum.UNKNOWN.value,
      practice = null,
      challenge = null,
      episodeId = "",
      lessonId = null,
      unitId = null,
      mode = null)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(type)
    parcel.writeString(episodeId)
    parcel.writeString(lessonId)
    parcel.writeString(unitId)
    // a missing mode is written as 1
    parcel.writeInt(mode ?: 1)
    // Stored as one byte, 1 or 0; the constructor treats any nonzero byte as true.
    parcel.writeByte(if (isFinished) 1 else 0)
    parcel.writeInt(currentIndex)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android's Parcel calls this to rebuild instances; newArray only allocates an array of nulls
   * for the caller to fill.
   */
  companion object CREATOR : Parcelable.Creator<UserEpisodeModel> {
    override fun createFromParcel(parcel: Parcel): UserEpisodeModel {
      return UserEpisodeModel(parcel)
    }

    override fun newArray(size: Int): Array<UserEpisodeModel?> {
      return arrayOfNulls(size)
    }
  }
}
