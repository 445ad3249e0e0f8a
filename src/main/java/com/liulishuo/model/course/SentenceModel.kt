/*
 * Turns one course item into a flat, parcelable sentence record, from a Teaching item, a Speaking
 * item, or a role-play speaker plus its asset bundle. Each secondary constructor starts from the
 * all-default primary constructor and overwrites only the fields its source supplies. Relative
 * filenames become paths by prefixing resFolderPath. The role-play constructor finds its picture
 * and audio by matching resource_id through the private lookup helpers.
 */
package com.liulishuo.model.course

import android.os.Parcelable
import android.text.TextUtils
import com.liulishuo.core_course.PBAsset
import com.liulishuo.core_course.PBAudio
import com.liulishuo.core_course.PBPicture
import com.liulishuo.core_course.RolePlay
import com.liulishuo.core_course.Speaking
import com.liulishuo.core_course.Teaching
import kotlinx.parcelize.Parcelize

/**
 * Defaults mark a field as unset: empty ids, null texts and paths, roleType -1 and audioDuration
 * 0.
 */
@Parcelize
data class SentenceModel(
    var id: String = "",
    var activityId: String = "",
    var text: String? = null,
    var localizedText: String? = null,
    var spokenText: String? = null,
    var picturePath: String? = null,
    var roleAvatarPath: String? = null,
    var roleType: Int = -1,
    var audioPath: String? = null,
    var scorerModelPath: String? = null,
    var audioDuration: Int = 0
) : Parcelable {

    constructor(pbTeaching: Teaching, resFolderPath: String, activityId: String) : this() {
        this.text = pbTeaching.text
        this.localizedText = pbTeaching.localized_text
        // Paths are plain string concatenation, so resFolderPath must already end with any
        // separator it needs.
        pbTeaching.picture?.let { pbPicture ->
            pbPicture.filename?.let { this.picturePath = resFolderPath + it }
        }
        pbTeaching.audio?.let { pbAudio ->
            pbAudio.filename?.let { this.audioPath = resFolderPath + it }
        }
        // A missing audio or duration gives 0; for example, a duration of 3 is stored as 3000.
        this.audioDuration = (pbTeaching.audio?.duration ?: 0) * 1000
        this.activityId = activityId
    }

    constructor(pbSpeaking: Speaking, resFolderPath: String, activityId: String) : this() {
        this.text = pbSpeaking.text
        this.localizedText = pbSpeaking.localized_text
        // Without audio, only the texts and activityId are set; id, the paths and the duration
        // keep their defaults.
        pbSpeaking.audio?.let { pbAudio ->
            this.spokenText = pbAudio.spoken_text
            this.id = pbAudio.resource_id ?: ""
            this.audioPath = resFolderPath + pbAudio.filename
            this.scorerModelPath = resFolderPath + pbAudio.scorer_filename
            this.audioDuration = (pbAudio.duration ?: 0) * 1000
        }
        this.activityId = activityId
    }

    constructor(
        pbSpeaker: RolePlay.Speaker,
        pbAsset: PBAsset,
        resFolderPath: String,
        activityId: String
    ) : this() {
        this.text = pbSpeaker.text
        // audio_id serves both as this sentence's id and as the key findAudio searches for;
        // audioDuration is never set here, so it stays 0.
        this.id = pbSpeaker.audio_id ?: ""
        this.spokenText = pbSpeaker.spoken_text
        this.roleType = pbSpeaker.speaker_role
        findPicture(pbSpeaker.speaker_picture_id, pbAsset.pictures)?.let {
            this.roleAvatarPath = resFolderPath + it.filename
        }
        findAudio(pbSpeaker.audio_id, pbAsset.audios)?.let {
            this.audioPath = resFolderPath + it.filename
            this.scorerModelPath = resFolderPath + it.scorer_filename
        }
        this.activityId = activityId
    }

    /**
     * Returns the first audio whose resource_id equals audioId, or null when the id is empty or
     * null, the list is null or empty, or nothing matches.
     */
    private fun findAudio(audioId: String?, pbAudios: List<PBAudio>?): PBAudio? {
        if (!TextUtils.isEmpty(audioId) && pbAudios != null && pbAudios.isNotEmpty()) {
            pbAudios.find { it.resource_id == audioId }?.let { return it }
        }
        return null
    }

    /**
     * Same first-match lookup as findAudio, applied to pictures.
     */
    private fun findPicture(picId: String?, pbPictures: List<PBPicture>?): PBPicture? {
        if (!TextUtils.isEmpty(picId) && pbPictures != null && pbPictures.isNotEmpty()) {
            pbPictures.find { it.resource_id == picId }?.let { return it }
        }
        return null
    }
}
