package course.model

/** A local video work waiting for upload was deleted. */
class UploadWorkDeletedEvent
