/*
 * Carries one scored sentence attempt (sentence, raw report, score, styled detail score, per-word
 * scores, recorded audio path and duration) and passes it between components as a Parcelable. The
 * Parcel constructor reads values in the same order writeToParcel writes them, so the two change
 * together. equals and hashCode are written by hand because a data class compares IntArray fields
 * by reference. Here wordScores is compared and hashed by its contents.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.liulishuo.model.course.SentenceInfoModel
import com.liulishuo.model.course.SentenceModel
import java.util.Arrays

data class UserSentenceModel(
    val sentenceModel: SentenceModel,
    var rawReport: String,
    val score: Int,
    val detailScore: CharSequence?,
    val userAudioFile: String,
    val wordScores: IntArray,
    val duration: Long,
    var sentenceInfoModel: SentenceInfoModel? = null
) : Parcelable {
  /**
   * wordScores is rebuilt with createIntArray to match writeIntArray. detailScore comes back
   * through the TextUtils CharSequence creator, which restores any spans. sentenceInfoModel may
   * come back null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readParcelable<SentenceModel>(SentenceModel::class.java.classLoader)!!,
      parcel.readString()!!,
      parcel.readInt(),
      TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
      parcel.readString()!!,
      parcel.createIntArray()!!,
      parcel.readLong(),
      parcel.readParcelable<SentenceInfoModel>(SentenceInfoModel::class.java.classLoader)) {
  }

  // detailScore is left out of equality and hashing
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as UserSentenceModel

    if (sentenceModel != other.sentenceModel) return false
    if (rawReport != other.rawReport) return false
    if (score != other.score) return false
    if (userAudioFile != other.userAudioFile) return false
    // Arrays match by their elements in order, so two separate arrays [80, 90] and [80, 90] count
    // as equal.
    if (!Arrays.equals(wordScores, other.wordScores)) return false
    if (duration != other.duration) return false
    if (sentenceInfoModel != other.sentenceInfoModel) return false

    return true
  }

  override fun hashCode(): Int {
    // Uses the same fields as equals, so equal objects always get equal hashes. The fields are
    // combined with the multiply-by-31 scheme.
    var result = sentenceModel.hashCode()
    result = 31 * result + score
    result = 31 * result + userAudioFile.hashCode()
    result = 31 * result + rawReport.hashCode()
    result = 31 * result + Arrays.hashCode(wordScores)
    result = 31 * result + duration.hashCode()
    // A null sentenceInfoModel adds 0.
    result = 31 * result + (sentenceInfoModel?.hashCode() ?: 0)
    return result
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(sentenceModel, flags)
    parcel.writeString(rawReport)
    parcel.writeInt(score)
    // Writes the text together with any spans, and also accepts a null detailScore.
    TextUtils.writeToParcel(detailScore, parcel, 0)
    parcel.writeString(userAudioFile)
    parcel.writeIntArray(wordScores)
    parcel.writeLong(duration)
    parcel.writeParcelable(sentenceInfoModel, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android's Parcel calls this to rebuild instances; newArray returns an array of nulls for the
   * caller to fill.
   */
  companion object CREATOR : Parcelable.Creator<UserSentenceModel> {
    override fun createFromParcel(parcel: Parcel): UserSentenceModel {
      return UserSentenceModel(parcel)
    }

    override fun newArray(size: Int): Array<UserSentenceModel?> {
      return arrayOfNulls(size)
    }
  }
}
