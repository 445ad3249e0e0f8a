/*
 * Groups sentence stems and tips with a feedback flag and parcels them by hand, while
 * TipSentenceFactory turns a raw tip list into at most one such sentence. Each list is written as
 * a presence int, then its size, then its items. The creator reads the same sequence back, so both
 * sides must change together.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class TipSentence(
  val sentenceStems: List<SentenceStem>?,
  val tips: List<Tip>?,
  var hasFeedback: Boolean,
) : Parcelable {
  /**
   * Used by the factory, so sentences built there have no stems and start with hasFeedback false.
   */
  constructor(tips: List<Tip>?):this(null,tips, false)

  companion object {
    @JvmField
    val factory = TipSentenceFactory()
    @JvmField
    val CREATOR: Parcelable.Creator<TipSentence> = TipSentenceCreator()
  }

  override fun describeContents(): Int {return 0}

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TipSentence) return false

    if (sentenceStems != other.sentenceStems) return false
    if (tips != other.tips) return false
    if (hasFeedback != other.hasFeedback) return false

    return true
  }

  override fun hashCode(): Int {
    var result = sentenceStems?.hashCode() ?: 0
    result = 31 * result + (tips?.hashCode() ?: 0)
    result = 31 * result + (if (hasFeedback) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "TipSentence(sentenceStems=$sentenceStems, tips=$tips, hasFeedback=$hasFeedback)"
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // An empty list is written as 1 then 0, and it reads back as an empty list, not null.
    if (sentenceStems==null){
      out.writeInt(0)
    }else{
      out.writeInt(1)
      out.writeInt(sentenceStems.size)
      for (i in sentenceStems){
        i.writeToParcel(out,flags)
      }
    }
    if (tips==null){
      out.writeInt(0)
    }else{
      out.writeInt(1)
      out.writeInt(tips.size)
      for (i in tips){
        i.writeToParcel(out,flags)
      }
    }
    // Example: null stems, two tips and hasFeedback true give 0, 1, 2, tip one, tip two, 1.
    out.writeInt(if(hasFeedback)1 else 0)
  }

  class TipSentenceCreator: Parcelable.Creator<TipSentence> {
    override fun createFromParcel(parcel: Parcel): TipSentence {
      val sentenceStems:List<SentenceStem>? = if(parcel.readInt()==0){
        null
      }else {
        val size = parcel.readInt()
        ArrayList<SentenceStem>(size).apply {
          for (i in 0..<size){
            add(SentenceStem.CREATOR.createFromParcel(parcel))
          }
        }
      }
      val tips: List<Tip>? = if(parcel.readInt()==0){
        null
      }else {
        val size = parcel.readInt()
        ArrayList<Tip>(size).apply {
          for (i in 0..<size){
            add(Tip.CREATOR.createFromParcel(parcel))
          }
        }
      }
      val hasFeedback = parcel.readInt()!=0
      return TipSentence(sentenceStems, tips, hasFeedback)
    }

    override fun newArray(size: Int): Array<TipSentence?> {
      return arrayOfNulls(size)
    }
  }

  class TipSentenceFactory(){

    /**
     * True when any of the four lists holds a non-empty string; null lists and empty lists count
     * as having no text.
     */
    private fun Tip.hasNonEmptyText(): Boolean {
      return listOf(activities, choices, stems, chunks).any { list ->
        list?.isNotEmpty() == true && list.any { !TextUtils.isEmpty(it) }
      }
    }

    /**
     *
     * 从tip生成句子数据实体，规则：
     * 1、一个句子拥有多个小tip；
     * 2、小tip不为空，至少有一个不为空的小tip；
     * 3、小tip的4个items,至少有一个items有内容；
     *
     * @param tips tip列表
     * @return TipSentence列表
     * */
    fun createFromTips(tips: List<Tip>?): List<TipSentence>? {
      if (tips.isNullOrEmpty()) {
        return null
      }

      // 检查是否存在一个有效的tip
      val hasAnyNonEmptyTip = tips.any { tip ->
        tip.hasNonEmptyText()
      }
      // Null input, empty input, or tips that all lack text all yield null rather than an empty
      // list.
      if (!hasAnyNonEmptyTip) {
        return null
      }

      // 过滤出有效的tips并创建单个TipSentence
      val validTips = tips.filter { it.hasNonEmptyText() }
      // Tips without text are dropped and order is kept. For example, tip A with choices ["x"] and
      // tip B with all lists empty give one sentence holding only A.
      return listOf(TipSentence(validTips))
    }
  }
}
