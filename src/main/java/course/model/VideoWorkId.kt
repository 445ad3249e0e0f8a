package course.model

/**
 * @param videoWorkId the id of the video work
 */
class VideoWorkId(videoWorkId: String)
