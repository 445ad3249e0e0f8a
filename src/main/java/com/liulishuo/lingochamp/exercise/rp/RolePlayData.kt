/*
 * Holds and parcels the data for a role-play exercise between two speakers. fromActivity turns the
 * activity's speaker lines into RolePlaySingleSentence items and picks the left and right avatar
 * paths. It resolves every audio, scorer-model and avatar path from id2Asset, failing with an
 * exception when a path is missing. The parity of the current time decides which speaker the user
 * plays. Parceling writes the two avatar paths, then the sentence count, then each sentence;
 * RolePlayDataCreator reads them back in that same order.
 */
package com.liulishuo.lingochamp.exercise.rp

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.util.ScorerRegistry
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import com.liulishuo.lq.Activity
import logging.Logger2

class RolePlayData(
    val rolePlayLeftAvatarPath: String,
    val rolePlayRightAvatarPath: String,
    // 一定是两个人的会话
    val sentences: List<RolePlaySingleSentence>
) : LessonData() {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RolePlayData> = RolePlayDataCreator()

        @JvmStatic
        @Throws(IllegalStateException::class, IllegalArgumentException::class)
        fun fromActivity(activity: Activity, id2Asset: Map<String, Asset>): RolePlayData {
            // first() below throws NoSuchElementException if this speaker list is empty.
            val speaker = activity.content.comprehension.role_play.speaker

            //因为不确定当前play的人需要还是leftPlay的人, 所以使用一个变量布尔值判断是否需要调换顺序
            val needSwitchLeft = System.currentTimeMillis() % 2 == 0L
            val firstSpeakerId = speaker.first().speaker_picture_id

            val sentences = ArrayList<RolePlaySingleSentence>(speaker.size)

            val roles: MutableSet<String> = HashSet()

            for (sentence in speaker) {
                roles.add(sentence.speaker_picture_id)

                // For example, with needSwitchLeft true the first speaker's lines become the
                // user's, and leftRole below is the first speaker. With false, the other speaker's
                // lines become the user's, and leftRole is that other speaker. Either way, the
                // user's speaker takes the left avatar.
                val isPlayRightImage = (sentence.speaker_picture_id == firstSpeakerId) == needSwitchLeft

                // getScorer returning null throws a NullPointerException through the !!. A scorer
                // with a null filePath throws IllegalStateException instead.
                val scoreModelPath =
                    ScorerRegistry.getScorer(sentence.audio_id, id2Asset)!!.filePath
                        ?: throw IllegalStateException("role play scorer model path must be not null")

                val senEntity: ScorableSentence = ScorableSentence.empty().apply {
                    text = sentence.text
                    spokenText = sentence.spoken_text
                    this.scoreModelPath = scoreModelPath
                }

                // The asset for each audio_id must be present in id2Asset, or the !! throws.
                sentences
                    .add(
                        RolePlaySingleSentence(
                            audioId = sentence.audio_id,
                            audioPath = id2Asset[sentence.audio_id]!!.filePath,
                            scorerSentence = senEntity,
                            isUserRole = isPlayRightImage
                        )
                    )
            }

            // This runs after the loop, so any missing asset fails first. Any count of distinct
            // picture ids other than 2 throws IllegalStateException.
            check(roles.size == 2) {  "rp speaker must be 2" }

            var otherId: String? = ""

            // roles 里存的是两个人物Id
            // 这里找另一个人物Id
            for (role in roles) {
                if (role != firstSpeakerId) {
                    otherId = role
                }
            }
            checkNotNull(otherId) { "rp speaker must not be null" }

            var leftRole: String = firstSpeakerId
            var rightRole: String = otherId
            if (!needSwitchLeft) {
                leftRole = otherId
                rightRole = firstSpeakerId
            }

            // Avatar assets are looked up by speaker picture id, so id2Asset must also hold both
            // picture ids.
            val data = RolePlayData(
                rolePlayLeftAvatarPath = id2Asset[leftRole]!!.filePath,
                rolePlayRightAvatarPath = id2Asset[rightRole]!!.filePath,
                sentences = sentences
            )
            // The log line is written only when the first sentence is not the user's, that is,
            // when the other speaker opens the dialog.
            if ( !data.sentences.first().isUserRole) {
                Logger2.d("RolePlayData", "roll play data: $data")
            }
            return data
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality compares both avatar paths and the sentence list. List equality relies on
     * RolePlaySingleSentence.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RolePlayData) return false

        val that = other as RolePlayData?

        if (rolePlayLeftAvatarPath != that!!.rolePlayLeftAvatarPath) return false
        if (rolePlayRightAvatarPath != that.rolePlayRightAvatarPath) return false
        return if (sentences != that.sentences) false else true
    }

    override fun hashCode(): Int {
        var result = rolePlayLeftAvatarPath.hashCode()
        result = 31 * result + rolePlayRightAvatarPath.hashCode()
        result = 31 * result + sentences.hashCode()
        return result
    }

    override fun toString(): String {
        return "RolePlayData(rolePlayLeftAvatarPath=$rolePlayLeftAvatarPath, rolePlayRightAvatarPath=$rolePlayRightAvatarPath, sentences=$sentences)"
    }

    /**
     * The order here must match createFromParcel exactly. The sentence count is written first so
     * the reader knows how many sentences follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rolePlayLeftAvatarPath)
        out.writeString(rolePlayRightAvatarPath)
        out.writeInt(sentences.size)
        for (sentence in sentences) {
            sentence.writeToParcel(out, flags)
        }
    }

    class RolePlayDataCreator : Parcelable.Creator<RolePlayData> {
        override fun createFromParcel(parcel: Parcel): RolePlayData {
            // A null string in the parcel throws a NullPointerException through !!.
            val leftAvatarPath = parcel.readString()!!
            val rightAvatarPath = parcel.readString()!!
            val size = parcel.readInt()
            val sentences: MutableList<RolePlaySingleSentence> = ArrayList(size)
            for (i in 0 until size) {
                sentences.add(RolePlaySingleSentence.CREATOR.createFromParcel(parcel))
            }
            return RolePlayData(leftAvatarPath, rightAvatarPath, sentences)
        }

        override fun newArray(i: Int): Array<RolePlayData?> {
            return arrayOfNulls(i)
        }
    }
}
