package event

/** EventBus event: the audio autoplay setting (setting.int.user_autoplay) was changed. */
class AutoPlayChangedEvent
