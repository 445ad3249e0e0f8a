/*
 * Holds the sentences and picture for one dictation exercise, built from course content and
 * downloaded assets, and carries them through a Parcel. create turns each dictation sentence's
 * stems into VacanciesSentence.Stem values and resolves audio and picture ids to local file paths
 * through the asset map. writeToParcel and ParcelCreator must keep the same order: a sentence
 * count, then each sentence, then the picture path.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.core_course.Dictation
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.entity.VacanciesSentence
import com.liulishuo.lq.Activity

data class DictationData(
  val sentenceList: List<VacanciesSentence>,
  val picturePath: String
) : LessonData() {

  companion object Loader {

    @JvmField
    val CREATOR: Parcelable.Creator<DictationData> = ParcelCreator()

    @JvmStatic
    fun create(activity: Activity, map: Map<String, Asset>): DictationData = with(activity.content.comprehension.dictation) {
      val sentences = dict_sentences.map { vacanciesSentence ->
        val vacancies = vacanciesSentence.stems.map { VacanciesSentence.Stem(it.text, it.checked == true) }
        // A missing audio or picture asset makes error throw IllegalStateException, so every id
        // the content refers to must be a key in map.
        val audioAsset = map[vacanciesSentence.audio_id]
            ?: error("Dictation data sentence audio asset can not be null, activity: $activity  audioAssets: $map")
        VacanciesSentence(vacancies, audioAsset.filePath)
      }
      val pictureAsset = map[picture_id]
          ?: error("Dictation data picture can not be null, activity: $activity  audioAssets: $map")
      DictationData(sentences, pictureAsset.filePath)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, i: Int) {
    sentenceList.also {
      out.writeInt(it.size)
      it.forEach { vacanciesSentence ->
        vacanciesSentence.writeToParcel(out, i)
      }
    }
    out.writeString(picturePath)
  }

  class ParcelCreator : Parcelable.Creator<DictationData> {

    override fun createFromParcel(parcel: Parcel): DictationData {
      val size = parcel.readInt()
      val sentenceList = ArrayList<VacanciesSentence>(size)
      for (i in 0 until size) {
        sentenceList.add(VacanciesSentence.CREATOR.createFromParcel(parcel))
      }
      return DictationData(sentenceList, parcel.readString())
    }

    override fun newArray(size: Int): Array<DictationData?> {
      return arrayOfNulls(size)
    }
  }
}
