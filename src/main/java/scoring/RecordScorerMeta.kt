package scoring

import com.liulishuo.center.recorder.base.RecordConfig

/**
 * A plain recording for Flutter: the text to be read and whether voice detection may end it.
 */
class RecordScorerMeta(val text: String?, val enableVad: Boolean?) : RecordConfig()
