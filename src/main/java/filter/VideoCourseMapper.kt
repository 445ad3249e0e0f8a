package filter

import app.prefs.AdminConfig
import com.liulishuo.lingochamp.videocourse.model.CopyRightModel
import com.liulishuo.lingochamp.videocourse.model.VideoAlbumModel
import com.liulishuo.lingochamp.videocourse.model.VideoCourseDubStateModel
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import com.liulishuo.lingochamp.videocourse.model.VideoCourseResourceModel
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceRecordModel
import com.liulishuo.lingochamp.videocourse.model.YoutubeVideoSourceModel
import com.liulishuo.lingochamp.videocourse.utils.VideoPathHelper
import com.liulishuo.video_course.VideoCourse
import com.liulishuo.video_course.content.State
import java.io.File

/**
 * Helper object to map the video_course proto to videocourse domain model.
 */
internal object VideoCourseMapper {

    /**
     * Builds a complete course model from one response, or returns a default model when the
     * response carries no course at all.
     */
    fun toCourseModel(responseCourse: VideoCourse): VideoCourseModel {
        // An absent course ends mapping here, so every later line can read the course without
        // checking it again.
        val course = responseCourse.course ?: return VideoCourseModel()
        // sentences of all activities, ordered by start time
        val sentences = course.activity?.values?.map { activity ->
            activity.video_dialogue?.sentences ?: mutableListOf()
        }?.flatten()?.filterNotNull()?.map {
            // Each sentence starts with an empty record model, so no recording state comes from
            // the response. Its scorer model path joins the course's download path, which comes
            // from the course id and zip URL, with the system file separator and the sentence's
            // scorer file name. A missing start or end time becomes zero, so such sentences sort
            // ahead of all timed ones.
            VideoSentenceModel(
                    it.id.orEmpty(),
                    it.text.orEmpty(),
                    it.localized_text.orEmpty(),
                    it.start_at_ms ?: 0L,
                    it.end_at_ms ?: 0L,
                    it.spoken_text.orEmpty(),
                    scorerModelPath = VideoPathHelper.downloadPath(course.id, course.resource?.zip_url.orEmpty()) +
                            File.separator +
                            it.scorer_filename,
                    record = VideoSentenceRecordModel(),
            )
        }?.sortedBy { it.startAtMs } ?: mutableListOf()

        // The iframe player is chosen when either the admin flag is on or the course suggestion
        // forces it. A missing suggestion counts as false. When the flag is already true, the
        // suggestion is not read.
        val usingIframePlayer = AdminConfig.getBoolean("admin.bool.use_iframe")
                || (course.suggestion?.force_using_ytb_iframe ?: false)

        // Absent text fields become empty strings, absent numbers become zero, and absent enums
        // become their UNKNOWN values. The dub state is always a fresh default model. The album is
        // built from the course's album fields, and the same album id also fills albumID.
        return VideoCourseModel(
                id = course.id.orEmpty(),
                title = course.title.orEmpty(),
                localizedTitle = course.localized_title.orEmpty(),
                levelId = course.level?.id.orEmpty(),
                localizedLevelId = course.level?.localized_id.orEmpty(),
                state = course.state ?: State.UNKNOWN_STATE,
                videoDurationMs = course.video_duration_ms ?: 0,
                albumID = course.album?.id.orEmpty(),
                resource = VideoCourseResourceModel(
                        zipUrl = course.resource?.zip_url.orEmpty(),
                        videoUrl = course.resource?.video_url.orEmpty(),
                        bgAudioUrl = course.resource?.bg_audio_url.orEmpty()
                ),
                sententces = sentences,
                sourceKind = course.kind ?: com.liulishuo.video_course.content.VideoCourse.VideoSourceKind.UNKNOWN,
                youtubeVideoSource = YoutubeVideoSourceModel(
                       snippetEndAtMs =  course.youtube_video_source?.snippet_end_at_ms ?: 0L,
                       snippetStartAtMs =  course.youtube_video_source?.snippet_start_at_ms ?: 0L,
                       videoSnippetUrl =  course.youtube_video_source?.video_snippet_url.orEmpty(),
                       youtubeVideoId =  course.youtube_video_source?.youtube_video_id.orEmpty(),
                        channelTitle = course.channel.title,
                        channelLocalizedTitle = course.channel.localized_title,
                        channelCoverUrl = course.channel.cover_url
                ),
                copyRight = CopyRightModel(
                        content = course.copy_right?.content.orEmpty(),
                        originalVideoUrl = course.copy_right?.original_video_url.orEmpty()
                ),
                forceUsingYtbIframe = usingIframePlayer,
                playCount = responseCourse.play_count ?: 0L,
                videoWorkExists = responseCourse.video_work_exists ?: false,
                versionTimestampUsec = responseCourse.course.version_timestamp_usec ?: 0L,
                album = VideoAlbumModel(
                      channelId =  course.album?.channel_id.orEmpty(),
                      coverUrl =  course.album?.cover_url.orEmpty(),
                      description =  course.album?.description.orEmpty(),
                      id =  course.album?.id.orEmpty(),
                      localizedDescription =  course.album?.localized_description.orEmpty(),
                      localizedTitle =  course.album?.localized_title.orEmpty(),
                      title =  course.album?.title.orEmpty()
                ),
                coverUrl = course.cover_url.orEmpty(),
                dubStateModel = VideoCourseDubStateModel(),
    )
    }
}
