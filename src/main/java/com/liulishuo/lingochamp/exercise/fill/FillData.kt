/*
 * Holds a fill exercise's click-and-drag info, translation audio path and optional tips, and
 * writes them to and reads them from a Parcel in the same field order. create builds it from a
 * lesson Activity and an id-to-Asset map.
 */
package com.liulishuo.lingochamp.exercise.fill

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.agent.SentenceStem
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.fill.widget.FillAnswerAreaView
import com.liulishuo.lingochamp.exercise.fill.widget.FillAnswerAreaView.ClickAndDragInfo
import com.liulishuo.lq.Activity

/**
 * 功能描述 填空练习的数据
 */
class FillData(val info: FillAnswerAreaView.ClickAndDragInfo, val trAudioUrl: String?, val tips: List<TipSentence>?) : LessonData() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        info.writeToParcel(out, flags)
        out.writeString(trAudioUrl)
        // A 0 or 1 flag marks null tips, then the count and each tip follow. createFromParcel must
        // read the fields in exactly this order.
        if (tips == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tips.size)
            tips.forEach { it.writeToParcel(out, flags) }
        }
    }

    class FillDataCreator : Parcelable.Creator<FillData> {
        override fun createFromParcel(source: Parcel): FillData {
            // The flag is read before the count. For two tips the parcel holds 1, then 2, then
            // both tips.
            return FillData(
                ClickAndDragInfo.CREATOR.createFromParcel(source),
                source.readString(),
                if (source.readInt() == 0) null else (0 until source.readInt())
                    .map { TipSentence.CREATOR.createFromParcel(source) }
            )
        }

        override fun newArray(size: Int): Array<FillData?> {
            return arrayOfNulls(size)
        }

    }

    companion object Factory {
        @JvmField
        val CREATOR: Parcelable.Creator<FillData> = FillDataCreator()

        fun create(activity: Activity, id2Asset: Map<String, Asset>): FillData {
            val clickAndDrag = activity.content.comprehension.click_and_drag
            // Stems without text are dropped, and a null checked counts as false. unzip splits the
            // pairs into a Word list (first) and a SentenceStem list (second).
            val points = clickAndDrag.stem.map {
                if (it.text != null) {
                    Pair(
                        ClickAndDragInfo.Word(it.text!!, it.checked == true),
                        SentenceStem(it.checked == true, it.text!!)
                    )
                } else null
            }.filterNotNull().unzip()
            // Every picture id must be a key in id2Asset, or the !! throws.
            val info = ClickAndDragInfo(
                points.first,
                clickAndDrag.picture_id.map { id2Asset[it]!!.filePath },
                ArrayList(clickAndDrag.answer)
            )
            // A missing translation audio asset gives a null path rather than an error, and this
            // factory always passes null tips.
            return FillData(
                info,
                id2Asset[activity.content.comprehension.tr_audio_id]?.filePath,
                null
            )
        }
    }
}
