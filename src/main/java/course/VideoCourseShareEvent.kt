package course

/** EventBus event from the video-course report page: the user tapped share on [channel]. */
data class VideoCourseShareEvent(val channel: String?)
