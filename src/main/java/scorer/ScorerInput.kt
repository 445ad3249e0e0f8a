package scorer

/** The serialized scoring request a DeepScorer starts from. */
interface ScorerInput {
    fun bytes(): ByteArray?

    fun size(): Int
}
