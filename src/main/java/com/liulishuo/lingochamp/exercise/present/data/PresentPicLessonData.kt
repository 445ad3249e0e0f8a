/*
 * Builds the lesson data for a picture presentation from an Activity's presentation content and a
 * map of downloaded assets keyed by id, and parcels it. create first checks that every animation
 * refers to a displayed picture. It then maps the display format name to a layout, builds one
 * PicClip per audio element and gathers the pictures and the passage text from the display items.
 * Finally it checks that the picture count and passage fit the chosen layout. Every failed check
 * throws instead of returning partial data. writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.liulishuo.lingochamp.exercise.present.data

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import app.util4.HtmlUtils
import asset.download.Asset
import asset.isGif
import com.liulishuo.core_course.PBPreActivity
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.BaseLessonData
import com.liulishuo.lingochamp.exercise.base.util.ScorerRegistry
import com.liulishuo.lingochamp.exercise.base.util.getActivityTypeValue
import com.liulishuo.lingochamp.exercise.base.util.getCategoryValue
import com.liulishuo.lingochamp.exercise.base.util.getIdString
import com.liulishuo.lingochamp.exercise.present.Pic
import com.liulishuo.lingochamp.exercise.present.PicAnimation
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import com.liulishuo.lq.Activity

data class PresentPicLessonData(val activityId: String,
                                val activityType: Int,
                                val activityCategory: Int,
                                val layoutId: Int,
                                val layoutGravity: Int,
                                val passage: CharSequence,
                                val picList: List<Pic>,
                                val picClipList: List<PicClip>,
                                val explanation: String?) : BaseLessonData(activityId) {
    /**
     * One clip exists per audio element, so this equals the number of audio elements in the source
     * presentation.
     */
    override val picClipCount: Int
        get() = picClipList.size

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activityId)
        dest.writeInt(activityType)
        dest.writeInt(activityCategory)
        dest.writeInt(layoutId)
        dest.writeInt(layoutGravity)
        // TextUtils.writeToParcel keeps the spans produced by HTML parsing, and
        // CHAR_SEQUENCE_CREATOR reads them back in createFromParcel.
        TextUtils.writeToParcel(passage,dest,flags)
        dest.writeInt(picList.size)
        picList.forEach {
            it.writeToParcel(dest,flags)
        }
        // Each list is written as a count followed by its elements, which is the order the reader
        // loops over.
        dest.writeInt(picClipList.size)
        picClipList.forEach {
            it.writeToParcel(dest,flags)
        }
        // explanation may be null, and writeString/readString carry that null through.
        dest.writeString(explanation)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, map: Map<String, Asset>): PresentPicLessonData {
            return activity.content.presentation.run {

                // This runs before any asset lookup, so a picture_id mismatch is reported on its
                // own and no clips are built.
                if (!allAnimationsHavePictures(this)) {
                    throw IllegalStateException("present picture: id of audio_elements do NOT match display_elements\'")
                }


                val asset = this.asset
                val layoutId = layoutIdFor(display_format.name)
                if (layoutId == 0) {
                    throw IllegalStateException("present pic generate layout failed, display format unknown ${display_format.name}")
                }

                // If two audios share a resource_id, the later spoken_text overwrites the earlier
                // one.
                val spokenTextMap = asset.audios.associate {
                    it.resource_id to it.spoken_text
                }

                val picClips = audio_element.map {

                    val animationList = it.animations.map {
                        // A missing transition_at becomes 0.
                        PicAnimation(it.name, it.picture_id, it.transition_at?.toLong()
                                ?: 0)
                    }
                    val audioPath = requireNotNull(map[it.audio_id]?.filePath)
                    // A null text becomes an empty string.
                    val text = if (it.text != null) {
                        it.text!!
                    } else {
                        ""
                    }
                    val translation =  spokenTextMap[it.audio_id] ?: throw IllegalStateException("PresentData spoken text must not null")
                    // The scorer asset is located by audio id through ScorerRegistry, and only its
                    // file path is kept.
                    val scorerAsset = ScorerRegistry.getScorer(it.audio_id,map)
                    val scorerMode = scorerAsset?.filePath
                            ?: throw IllegalStateException("PresentData scorer model must not null")
                    PicClip(it.audio_id, audioPath, ScorableSentence.create(text, translation, scorerMode),animationList )
                }

                val picList = mutableListOf<Pic>()
                var passage: CharSequence = ""
                // Pictures keep display-item order, and item types other than picture and text are
                // ignored.
                display_format_items.forEach {
                   when {
                       it.type == "picture" -> {
                           val pictureId = it.picture_id
                           val filePath = map[pictureId]?.filePath
                           // A picture with no downloaded file is skipped, which lowers
                           // picList.size. matchesLayout may then reject the data.
                           if (filePath != null) {
                               val isGif = if (map[pictureId] != null) {
                                   map[pictureId]!!.isGif
                                } else {
                                   false
                               }
                               picList.add(Pic(pictureId,filePath,isGif))
                           }
                       }
                       it.type == "text" -> {
                           // Each text item replaces the passage, so only the last one survives. A
                           // null parse result becomes an empty string.
                           val span = HtmlUtils.fromHtml(it.text) ?: ""
                           passage = span
                       }
                   }
                }
                // The data is built first and then validated as a whole, because matchesLayout
                // needs both the final picList and the passage.
                return@run PresentPicLessonData(activity.getIdString(),activity.getActivityTypeValue(),activity.getCategoryValue(), layoutId, layoutGravityFor(display_format.name), passage, picList, picClips, activity.content.presentation.explanation).takeIf {
                    matchesLayout(it)
                }
                        ?: throw IllegalStateException("present df may not corresponding with data,activityId:${activity.id},df:${display_format.name},picListSize:${picClips.size},passage:${passage}")
            }
        }
        private fun allAnimationsHavePictures(presentation: PBPreActivity): Boolean {
            // For example, picture items "a" and "b" with animations referring to "a" and "c" give
            // false. A presentation with no animations always passes.
            val pictureIdSet = presentation.display_format_items.filter { it.type == "picture" }.map { it.picture_id }.toHashSet()
            val allAnimationPictureIds = presentation.audio_element.map { audioElement -> audioElement.animations.map { it.picture_id } }.flatten()
            return pictureIdSet.containsAll(allAnimationPictureIds)
        }





        /**
         * Each layout fixes how many pictures it shows and whether it has a passage. For example,
         * view_cc_df_6 needs exactly 2 pictures and no passage, view_cc_df_1a needs 0 pictures
         * plus a passage, and unknown ids fail.
         */
        private fun matchesLayout(data: PresentPicLessonData) = when (data.layoutId) {
            R.layout.view_cc_df_1 -> hasPicCountWithoutPassage(1, data)
            R.layout.view_cc_df_2 -> hasPicCountWithoutPassage(2, data)
            R.layout.view_cc_df_3 -> hasPicCountWithoutPassage(3, data)
            R.layout.view_cc_df_4 -> hasPicCountWithoutPassage(4, data)
            R.layout.view_cc_df_6 -> hasPicCountWithoutPassage(2, data)
            R.layout.view_cc_df_8 -> hasPicCountWithoutPassage(1, data)
            R.layout.view_cc_df_10 -> hasPicCountWithoutPassage(3, data)
            R.layout.view_cc_df_11 -> hasPicCountWithoutPassage(3, data)
            R.layout.view_cc_df_1a -> hasPicCountWithPassage(0, data)
            R.layout.view_cc_df_6a -> hasPicCountWithPassage(1, data)
            R.layout.view_cc_df_11a -> hasPicCountWithPassage(2, data)
            R.layout.view_cc_df_x -> hasPicCountWithPassage(1, data)
            else -> false
        }
        /**
         * The match on names is exact and case-sensitive, so "df1" returns 0, which create treats
         * as an unknown format.
         */
        private fun layoutIdFor(df: String) = when (df) {
            "DF1" -> R.layout.view_cc_df_1
            "DF2" -> R.layout.view_cc_df_2
            "DF3" -> R.layout.view_cc_df_3
            "DF4" -> R.layout.view_cc_df_4
            "DF6" -> R.layout.view_cc_df_6
            "DF8" -> R.layout.view_cc_df_8
            "DF10" -> R.layout.view_cc_df_10
            "DF11" -> R.layout.view_cc_df_11
            "DF1a" -> R.layout.view_cc_df_1a
            "DF6a" -> R.layout.view_cc_df_6a
            "DF11a" -> R.layout.view_cc_df_11a
            "DFx" -> R.layout.view_cc_df_x
            else -> 0
        }

        /**
         * Only DFx is aligned to the top; every other format, including unknown ones, is centered.
         */
        private fun layoutGravityFor(df: String) = when (df) {
            "DFx" -> Gravity.TOP
            else -> Gravity.CENTER
        }
        /**
         * TextUtils.isEmpty treats both null and zero-length text as empty.
         */
        private fun hasPicCountWithoutPassage(count: Int, data: PresentPicLessonData) = data.picList.size == count && TextUtils.isEmpty(data.passage)

        private fun hasPicCountWithPassage(count: Int, data: PresentPicLessonData) = data.picList.size == count && !TextUtils.isEmpty(data.passage)


        @JvmField
        val CREATOR = object : Parcelable.Creator<PresentPicLessonData> {
            // The reader consumes fields in writeToParcel's order and does not rerun
            // matchesLayout, so it assumes the data was valid when written.
            override fun createFromParcel(parcel: Parcel): PresentPicLessonData {
                return parcel.run {
                    val activityId = readString()
                    val activityType = readInt()
                    val activityCategory = readInt()
                    val layoutId = readInt()
                    val layoutGravity = readInt()
                    val passage = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                    val picListSize = readInt()
                    val picList = mutableListOf<Pic>()
                    repeat(picListSize) {
                        picList.add(Pic.CREATOR.createFromParcel(parcel))
                    }
                    val picClipListSize = readInt()
                    val picClipList = mutableListOf<PicClip>()
                    repeat(picClipListSize) {
                        picClipList.add(PicClip.CREATOR.createFromParcel(parcel))
                    }
                    val ex = readString()
                    PresentPicLessonData(activityId,activityType,activityCategory, layoutId, layoutGravity, passage, picList, picClipList, ex)
                }
            }

            override fun newArray(size: Int): Array<out PresentPicLessonData?> = arrayOfNulls(size)
        }
    }
}
