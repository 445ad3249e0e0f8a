/*
 * Builds and carries the data for a spot-the-error lesson. create walks the activity's paragraphs
 * twice. The first pass records which stems carry an error and lets addRandomAnswers pick the
 * answer stems. The second pass emits one flow-layout item per stem: chosen stems show their error
 * text, and every other stem shows its plain text. The chosen global stem indexes become the keys
 * of answerIndexes. writeToParcel flattens the object and the nested creator rebuilds it, so both
 * must keep the same field order.
 */
package com.liulishuo.lingochamp.exercise.rentadex

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SelectionFlowLayout
import com.liulishuo.lq.Activity
import java.util.Random

/**
 * allOptionsIndexes maps a paragraph index to the global indexes of that paragraph's erroneous
 * stems. answerIndexes maps each chosen global stem index to its error text. items holds one entry
 * per stem, in reading order.
 */
data class RentaDexData constructor(
  private val allOptionsIndexes: HashMap<Int, ArrayList<Int>>,
  val answerIndexes: HashMap<Int, String>,
  val items: ArrayList<SelectionFlowLayout.Item>
) : LessonData() {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes the options map, then the answer map, then the items, each preceded by its count; every
   * nested list is also preceded by its own size. createFromParcel reads back in exactly this
   * order.
   */
  override fun writeToParcel(out: Parcel, i: Int) {
    out.writeInt(allOptionsIndexes.size)
    allOptionsIndexes.forEach { (t, u) ->
      out.writeInt(t)
      out.writeInt(u.size)
      u.forEach { out.writeInt(it) }
    }
    out.writeInt(answerIndexes.size)
    answerIndexes.forEach { (t, u) ->
      out.writeInt(t)
      out.writeString(u)
    }
    out.writeInt(items.size)
    items.forEach { out.writeParcelable(it, i) }
  }

  class RentaDexDataCreator : Parcelable.Creator<RentaDexData> {
    override fun createFromParcel(parcel: Parcel): RentaDexData {
      val size = parcel.readInt()
      val optionMap = HashMap<Int, ArrayList<Int>>(size)
      (0 until size).forEach {
        val k = parcel.readInt()
        val listSize = parcel.readInt()
        val optionIndexes = ArrayList<Int>(listSize)
        for (index in 0 until listSize) {
          optionIndexes.add(parcel.readInt())
        }
        optionMap[k] = optionIndexes
      }
      val answerSize = parcel.readInt()
      val answerMap = HashMap<Int, String>(answerSize)
      (0 until answerSize).forEach {
        val k = parcel.readInt()
        val v = parcel.readString()
        answerMap[k] = v
      }
      val itemsSize = parcel.readInt()
      val items = ArrayList<SelectionFlowLayout.Item>(itemsSize)
      (0 until itemsSize).forEach {
        // Items are read with this class's class loader so that the parcelable item type can be
        // resolved.
        items.add(parcel.readParcelable(RentaDexData::class.java.classLoader))
      }
      return RentaDexData(optionMap, answerMap, items)
    }

    override fun newArray(size: Int): Array<RentaDexData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RentaDexData> = RentaDexData.RentaDexDataCreator()

    fun create(activity: Activity, map: Map<String, Asset>): RentaDexData {
      val spotErrors = activity.content.comprehension.spot_errors
      val allOptionsIndexes = HashMap<Int, ArrayList<Int>>()
      val answerIndexes = HashMap<Int, String>()

      // Groups the global indexes of stems that carry an error by paragraph index
      var intervalIndex = 0
      var localIndex = 0
      // Example: paragraphs [a, b*] and [c*, d*], where * marks a stem with an error, give {0:
      // [1], 1: [2, 3]}, because localIndex counts stems across all paragraphs.
      spotErrors.paragraphs.forEach {
        it.stems.forEach {
          if (!TextUtils.isEmpty(it.error)) {
            allOptionsIndexes
              .getOrPut(intervalIndex) { ArrayList() }
              .add(localIndex)
          }
          localIndex++
        }
        intervalIndex++
      }
      addRandomAnswers(allOptionsIndexes, answerIndexes)

      val items = ArrayList<SelectionFlowLayout.Item>()
      localIndex = 0
      spotErrors.paragraphs.forEach {
        // intervalIndex is reset for each paragraph here, so isFirstStem marks the first stem of
        // every paragraph; in the first pass the same variable numbered paragraphs.
        intervalIndex = 0
        it.stems.forEach {
          val isFirstStem = intervalIndex == 0
          // addRandomAnswers stores empty strings, so this tests whether the key is present, not
          // whether the value is non-empty; the placeholder is then replaced by the stem's error
          // text.
          if (answerIndexes[localIndex] != null) {
            items.add(SelectionFlowLayout.Item(localIndex, isFirstStem, false, it.error))
            answerIndexes[localIndex] = it.error
          } else {
            items.add(SelectionFlowLayout.Item(localIndex, isFirstStem, false, it.text))
          }
          localIndex++
          intervalIndex++
        }
      }
      return RentaDexData(allOptionsIndexes, answerIndexes, items)
    }

    // Picks one option per paragraph, then adds random options until there are five answers
    private fun addRandomAnswers(allOptions: HashMap<Int, ArrayList<Int>>, answers: HashMap<Int, String>) {
      val random = Random()
      allOptions.forEach {
        // Each paragraph that has at least one erroneous stem contributes one randomly chosen
        // stem, so answers start with one entry per such paragraph.
        val index = random.nextInt(it.value.size)
        answers[it.value[index]] = ""
      }
      val paragraphKeys = allOptions.keys.toList()
      val paragraphMaxRandomIndex = paragraphKeys.size
      while (answers.size < 5) {
        val indexList = allOptions.get(paragraphKeys[random.nextInt(paragraphMaxRandomIndex)])
        // A drawn paragraph key always has an entry; the null check only satisfies the nullable
        // map lookup.
        indexList?.also {
          val index = Random().nextInt(indexList.size)
          // Drawing a stem that is already chosen leaves answers unchanged, so the loop grows
          // answers only by distinct stem indexes.
          if (answers[indexList[index]] == null) {
            answers[indexList[index]] = ""
          }
        }
      }
    }
  }
}
