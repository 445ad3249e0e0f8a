/*
 * Holds a speech-scoring report as a tree of value objects. The report carries metadata strings,
 * an error code and whole-utterance float scores, plus an optional list of words. Each word holds
 * syllables, each syllable holds phones, and each level has its own score and statistics records.
 * Fields whose JSON name differs from the property carry Gson @SerializedName keys. Every class
 * implements Parcelable by hand: writeToParcel appends fields in a fixed order, writes nested
 * records inline with a count before each list, and the matching CREATOR reads the same slots back
 * in the same order, so those two methods must always change together. equals compares floats with
 * Float.compare and hashCode with their int bits, so NaN equals NaN and 0.0f differs from -0.0f.
 */
package com.liulishuo.lingochamp.scorer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Top of the report tree. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor for it. overall is the only var, and equals and hashCode both read it,
 * so assigning it while the instance is a key in a hash-based map or set leaves it filed under its
 * old hash.
 */
@Suppress("unused")
class EngzoScorerReport(
    @SerializedName("service_type")
    private val serviceType: String = "",
    val version: String = "",
    val locale: String = "",
    @SerializedName("am_version")
    val amVersion: String = "",
    @SerializedName("sm_version")
    val smVersion: String = "",
    val snr: String = "",
    @SerializedName("sil_prob")
    val silProb: String = "",
    val error: Int = 0,
    private val oov: String = "",

    var overall: Float = 0.0f,
    val pronunciation: Float = 0.0f,
    val avgkws: Float = 0.0f,
    val tempo: Float = 0.0f,
    val stress: Float = 0.0f,
    val intonation: Float = 0.0f,
    val accuracy: Float = 0.0f,
    val integrity: Float = 0.0f,
    val confidence: Float = 0.0f,
    val fluency: Float = 0.0f,
    val words: List<Word>? = emptyList()
) : LocalScorerReport(), Parcelable {

    /**
     * Returns whatever overall holds at call time, so any later assignment to overall is reflected
     * here.
     */
    override fun getOverallScore() = overall

    /**
     * Returns 0 because no field holds a file descriptor; every nested class below returns 0 for
     * the same reason.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nineteen slots before the word list: seven strings, the error int, the oov string,
     * then ten floats. CREATOR passes its reads positionally to the constructor, so this write
     * order must also match the constructor's parameter order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // serviceType and oov are private but are still written, so they survive a parcel
            // round trip even though outside code cannot read them.
            writeString(serviceType)
            writeString(version)
            writeString(locale)
            writeString(amVersion)
            writeString(smVersion)
            writeString(snr)
            writeString(silProb)
            // error sits between silProb and oov, exactly where the constructor declares it;
            // CREATOR reads an int at this slot, and moving it would shift every later read.
            writeInt(error)
            writeString(oov)

            // Ten floats, overall through fluency. Because all ten share one type, writing them in
            // a different order than CREATOR reads them would not fail; it would silently swap one
            // score into another field.
            writeFloat(overall)
            writeFloat(pronunciation)
            writeFloat(avgkws)
            writeFloat(tempo)
            writeFloat(stress)
            writeFloat(intonation)
            writeFloat(accuracy)
            writeFloat(integrity)
            writeFloat(confidence)
            writeFloat(fluency)

            // a leading flag marks whether the nullable word list is present
            if (words == null) {
                // For null only this 0 is written and nothing follows. An empty list instead
                // writes 1 and then a count of 0, which reads back as an empty list, so null and
                // empty stay distinct, as equals requires.
                writeInt(0)
            } else {
                writeInt(1)
                // The count comes before the elements so CREATOR knows how many Word records to
                // read. With two words the stream holds 1, 2, then both word records back to back.
                writeInt(words.size)
                // Each word appends its fields inline, without a class name or length marker, so
                // the reader must call Word.createFromParcel directly at this point in the stream.
                words.forEach { it.writeToParcel(out, flags) }
            }
        }
    }

    /**
     * One scored word: its text, word-level scores, private reference statistics and its
     * syllables. None of its parameters has a default. Parcel layout: the word string, a
     * seven-slot Score, an eight-slot ReferenceStats, then a syllable count and each syllable.
     */
    class Word(
        val word: String,
        val scores: Score,
        @SerializedName("reference_stats")
        private val referenceStats: ReferenceStats,
        val syllables: List<Syllable>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nested records are appended to the same parcel with no length or type marker, so their
         * field counts decide where the next field begins. Adding a field to Score or
         * ReferenceStats shifts every slot after it, so the matching CREATOR read must be added at
         * the same position.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeString(word)
                // Inside run the receiver is the parcel itself, so passing this here and out in
                // the forEach below targets the same object.
                scores.writeToParcel(this, flags)
                referenceStats.writeToParcel(this, flags)
                // An empty syllable list writes just this 0, and Word.CREATOR then builds an empty
                // list.
                writeInt(syllables.size)
                syllables.forEach { it.writeToParcel(out, flags) }
            }
        }

        /**
         * Word-level scores: four floats then three ints, in both parameter and parcel order. Here
         * stress, intonation and tone are ints, whereas the report-level stress and intonation are
         * floats.
         */
        class Score(
            val overall: Float = 0.0f,
            val pronunciation: Float = 0.0f,
            val rawscore: Float = 0.0f,
            val tempo: Float = 0.0f,
            val stress: Int = 0,
            val intonation: Int = 0,
            val tone: Int = 0
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Seven slots, four floats then three ints; Word.CREATOR reaches this record through
             * Score.createFromParcel right after reading the word string.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeFloat(overall)
                    writeFloat(pronunciation)
                    writeFloat(rawscore)
                    writeFloat(tempo)
                    writeInt(stress)
                    writeInt(intonation)
                    writeInt(tone)
                }
            }

            /**
             * Floats go through Float.compare rather than ==, so two NaN scores count as equal and
             * 0.0f differs from -0.0f. This matches Float.hashCode in hashCode below, so equal
             * objects always get equal hashes.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Score) return false

                if (java.lang.Float.compare(overall, other.overall) != 0) return false
                if (java.lang.Float.compare(pronunciation, other.pronunciation) != 0) return false
                if (java.lang.Float.compare(rawscore, other.rawscore) != 0) return false
                if (java.lang.Float.compare(tempo, other.tempo) != 0) return false
                if (stress != other.stress) return false
                if (intonation != other.intonation) return false
                if (tone != other.tone) return false

                return true
            }

            /**
             * Standard 31-multiplier fold: the first field's hash seeds the result, and each later
             * field is added after the running value is multiplied by 31. Field order therefore
             * changes the result, and Int overflow simply wraps.
             */
            override fun hashCode(): Int {
                var result = overall.hashCode()
                result = 31 * result + pronunciation.hashCode()
                result = 31 * result + rawscore.hashCode()
                result = 31 * result + tempo.hashCode()
                result = 31 * result + stress
                result = 31 * result + intonation
                result = 31 * result + tone
                return result
            }

            /**
             * Lists every field, the public ones and the private ones alike.
             */
            override fun toString(): String {
                return "Score(overall=$overall, pronunciation=$pronunciation, rawscore=$rawscore, tempo=$tempo, stress=$stress, intonation=$intonation, tone=$tone)"
            }

            /**
             * Reads the seven slots in writeToParcel's order. The positional constructor call maps
             * them to overall, pronunciation, rawscore, tempo, stress, intonation and tone.
             */
            companion object CREATOR : Parcelable.Creator<Score> {
                override fun createFromParcel(parcel: Parcel): Score {
                    return Score(
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                /**
                 * Required by Parcelable.Creator; it returns an array of nulls for the caller to
                 * fill.
                 */
                override fun newArray(size: Int): Array<Score?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Eight-slot statistics record with the same fields, JSON key, parcel layout and equality
         * rules as ReferenceStats below. All fields are private, so the values leave the object
         * only through toString and the parcel.
         */
        class Stats(
            private val keyword: Int = 0,
            private val start: Int = 0,
            private val end: Int = 0,
            private val post: Int = 0,
            private val duration: Float = 0.0f,
            private val energy: Float = 0.0f,
            @SerializedName("stress_pattern")
            private val stressPattern: Int = 0,
            private val conf: Int = 0
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Four ints, two floats, then two ints; the CREATOR below reads exactly this pattern,
             * so a new field needs a matching read at the same position.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeInt(keyword)
                    writeInt(start)
                    writeInt(end)
                    writeInt(post)
                    writeFloat(duration)
                    writeFloat(energy)
                    writeInt(stressPattern)
                    writeInt(conf)
                }
            }

            /**
             * Positional reads map the slots to keyword, start, end, post, duration, energy,
             * stressPattern and conf, in that order.
             */
            companion object CREATOR : Parcelable.Creator<Stats> {
                override fun createFromParcel(parcel: Parcel): Stats {
                    return Stats(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Stats?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Reading other's private fields is allowed because the comparison happens inside the
             * same class. Float fields use Float.compare, consistent with hashCode below.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Stats) return false

                if (keyword != other.keyword) return false
                if (start != other.start) return false
                if (end != other.end) return false
                if (post != other.post) return false
                if (java.lang.Float.compare(duration, other.duration) != 0) return false
                if (java.lang.Float.compare(energy, other.energy) != 0) return false
                if (stressPattern != other.stressPattern) return false
                if (conf != other.conf) return false

                return true
            }

            /**
             * keyword seeds the hash. The two floats enter through Float.hashCode, which is their
             * int bit pattern, so the result agrees with the Float.compare checks in equals.
             */
            override fun hashCode(): Int {
                var result = keyword
                result = 31 * result + start
                result = 31 * result + end
                result = 31 * result + post
                result = 31 * result + duration.hashCode()
                result = 31 * result + energy.hashCode()
                result = 31 * result + stressPattern
                result = 31 * result + conf
                return result
            }

            override fun toString(): String {
                return "Stats(keyword=$keyword, start=$start, end=$end, post=$post, duration=$duration, energy=$energy, stressPattern=$stressPattern, conf=$conf)"
            }
        }

        /**
         * Word-level reference statistics, held privately by Word and written right after its
         * Score. Word.CREATOR calls this CREATOR immediately after reading Score, so its eight
         * slots must stay in step with both sides.
         */
        class ReferenceStats(
            private val keyword: Int = 0,
            private val start: Int = 0,
            private val end: Int = 0,
            private val post: Int = 0,
            private val duration: Float = 0.0f,
            private val energy: Float = 0.0f,
            @SerializedName("stress_pattern")
            private val stressPattern: Int = 0,
            private val conf: Int = 0
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same four-int, two-float, two-int layout as Stats above; the two records are
             * interchangeable on the wire but not as Kotlin types.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeInt(keyword)
                    writeInt(start)
                    writeInt(end)
                    writeInt(post)
                    writeFloat(duration)
                    writeFloat(energy)
                    writeInt(stressPattern)
                    writeInt(conf)
                }
            }

            /**
             * A ReferenceStats never equals a Stats, even with identical values, because the
             * is-check fails first.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ReferenceStats) return false

                if (keyword != other.keyword) return false
                if (start != other.start) return false
                if (end != other.end) return false
                if (post != other.post) return false
                if (java.lang.Float.compare(duration, other.duration) != 0) return false
                if (java.lang.Float.compare(energy, other.energy) != 0) return false
                if (stressPattern != other.stressPattern) return false
                if (conf != other.conf) return false

                return true
            }

            override fun hashCode(): Int {
                var result = keyword
                result = 31 * result + start
                result = 31 * result + end
                result = 31 * result + post
                result = 31 * result + duration.hashCode()
                result = 31 * result + energy.hashCode()
                result = 31 * result + stressPattern
                result = 31 * result + conf
                return result
            }

            override fun toString(): String {
                return "ReferenceStats(keyword=$keyword, start=$start, end=$end, post=$post, duration=$duration, energy=$energy, stressPattern=$stressPattern, conf=$conf)"
            }

            /**
             * Called directly by Word.CREATOR rather than through a generic parcelable read, so it
             * starts at whatever slot the previous record left off.
             */
            companion object CREATOR : Parcelable.Creator<ReferenceStats> {
                override fun createFromParcel(parcel: Parcel): ReferenceStats {
                    return ReferenceStats(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ReferenceStats?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * One syllable within a word: three private records and a public phone list. Parcel
         * layout: Score (3 ints), Stats (6 slots), RefStats (6 slots), then the phone count and
         * each phone. Inside this class the names Score, Stats and RefStats refer to the nested
         * classes declared below, not to Word's records of similar names.
         */
        class Syllable(
            private val scores: Score,
            private val stats: Stats,
            @SerializedName("ref_stats")
            private val refStats: RefStats,
            val phones: List<Phone>
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The three records come first and the phone list last, the order Syllable.CREATOR
             * reads them back. A syllable with no phones writes fifteen record slots plus a count
             * of 0.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    scores.writeToParcel(this, flags)
                    stats.writeToParcel(this, flags)
                    refStats.writeToParcel(this, flags)
                    writeInt(phones.size)
                    phones.forEach { it.writeToParcel(out, flags) }
                }
            }

            /**
             * phones uses List equality, which walks both lists in order and calls Phone.equals on
             * each pair, so the same phones in a different order are not equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Syllable) return false

                if (scores != other.scores) return false
                if (stats != other.stats) return false
                if (refStats != other.refStats) return false
                if (phones != other.phones) return false

                return true
            }

            /**
             * The list's hash folds each phone's hashCode in order, so this stays consistent with
             * the order-sensitive equals above.
             */
            override fun hashCode(): Int {
                var result = scores.hashCode()
                result = 31 * result + stats.hashCode()
                result = 31 * result + refStats.hashCode()
                result = 31 * result + phones.hashCode()
                return result
            }

            override fun toString(): String {
                return "Syllable(scores=$scores, stats=$stats, refStats=$refStats, phones=$phones)"
            }

            /**
             * Syllable-level scores held as three private ints. Unqualified uses of Score inside
             * Syllable resolve to this class, because it is the innermost declaration with that
             * name.
             */
            class Score(
                private val stress: Int = 0,
                private val intonation: Int = 0,
                private val intonation2: Int = 0
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Three int slots, read back by the CREATOR below in the same order.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.run {
                        writeInt(stress)
                        writeInt(intonation)
                        writeInt(intonation2)
                    }
                }

                companion object CREATOR : Parcelable.Creator<Score> {
                    override fun createFromParcel(parcel: Parcel): Score {
                        return Score(
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<Score?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * Only the three ints are compared, so any two scores holding the same triple are
                 * equal.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Score) return false

                    if (stress != other.stress) return false
                    if (intonation != other.intonation) return false
                    if (intonation2 != other.intonation2) return false

                    return true
                }

                /**
                 * Example: for stress 1, intonation 2 and intonation2 3, the result starts at 1,
                 * becomes 31 * 1 + 2 = 33, then 31 * 33 + 3 = 1026.
                 */
                override fun hashCode(): Int {
                    var result = stress
                    result = 31 * result + intonation
                    result = 31 * result + intonation2
                    return result
                }

                override fun toString(): String {
                    return "Score(stress=$stress, intonation=$intonation, intonation2=$intonation2)"
                }
            }

            /**
             * Syllable timing and prosody record: start and end ints, an energy float, then three
             * ints. Its JSON key for pitchPattern is the camel-case name, while RefStats below
             * maps the same property from pitch_pattern, so the two classes expect different JSON
             * spellings.
             */
            class Stats(
                private val start: Int = 0,
                private val end: Int = 0,
                private val energy: Float = 0f,
                @SerializedName("stress_pattern")
                private val stressPattern: Int = 0,
                @SerializedName("pitchLevel")
                private val pitchLevel: Int = 0,
                @SerializedName("pitchPattern")
                private val pitchPattern: Int = 0
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Six slots, int, int, float, int, int, int; the CREATOR below reads the same
                 * sequence.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.run {
                        writeInt(start)
                        writeInt(end)
                        writeFloat(energy)
                        writeInt(stressPattern)
                        writeInt(pitchLevel)
                        writeInt(pitchPattern)
                    }
                }

                companion object CREATOR : Parcelable.Creator<Stats> {
                    override fun createFromParcel(parcel: Parcel): Stats {
                        return Stats(
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readFloat(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<Stats?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * energy goes through Float.compare; the other five fields are ints compared
                 * directly.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Stats) return false

                    if (start != other.start) return false
                    if (end != other.end) return false
                    if (java.lang.Float.compare(energy, other.energy) != 0) return false
                    if (stressPattern != other.stressPattern) return false
                    if (pitchLevel != other.pitchLevel) return false
                    if (pitchPattern != other.pitchPattern) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = start
                    result = 31 * result + end
                    result = 31 * result + energy.hashCode()
                    result = 31 * result + stressPattern
                    result = 31 * result + pitchLevel
                    result = 31 * result + pitchPattern
                    return result
                }

                override fun toString(): String {
                    return "Stats(start=$start, end=$end, energy=$energy, stressPattern=$stressPattern, pitchLevel=$pitchLevel, pitchPattern=$pitchPattern)"
                }
            }

            /**
             * Same six-slot layout as Stats above, and Syllable.CREATOR reads it right after
             * Stats. The two classes differ only in their type and in the JSON key used for
             * pitchPattern.
             */
            class RefStats(
                private val start: Int = 0,
                private val end: Int = 0,
                private val energy: Float = 0f,
                @SerializedName("stress_pattern")
                private val stressPattern: Int = 0,
                @SerializedName("pitchLevel")
                private val pitchLevel: Int = 0,
                @SerializedName("pitch_pattern")
                private val pitchPattern: Int = 0
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Must mirror Stats.writeToParcel slot for slot, because Syllable.CREATOR reads
                 * the two records back to back with no separator.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.run {
                        writeInt(start)
                        writeInt(end)
                        writeFloat(energy)
                        writeInt(stressPattern)
                        writeInt(pitchLevel)
                        writeInt(pitchPattern)
                    }
                }

                companion object CREATOR : Parcelable.Creator<RefStats> {
                    override fun createFromParcel(parcel: Parcel): RefStats {
                        return RefStats(
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readFloat(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<RefStats?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * Being a separate type, a RefStats never equals a Stats holding the same six
                 * values.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is RefStats) return false

                    if (start != other.start) return false
                    if (end != other.end) return false
                    if (java.lang.Float.compare(energy, other.energy) != 0) return false
                    if (stressPattern != other.stressPattern) return false
                    if (pitchLevel != other.pitchLevel) return false
                    if (pitchPattern != other.pitchPattern) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = start
                    result = 31 * result + end
                    result = 31 * result + energy.hashCode()
                    result = 31 * result + stressPattern
                    result = 31 * result + pitchLevel
                    result = 31 * result + pitchPattern
                    return result
                }

                override fun toString(): String {
                    return "RefStats(start=$start, end=$end, energy=$energy, stressPattern=$stressPattern, pitchLevel=$pitchLevel, pitchPattern=$pitchPattern)"
                }
            }

            /**
             * Leaf of the tree: the phone symbol, its letters and IPA strings, a public Score and
             * two private statistics records. Parcel layout: three strings, then Score (2 floats),
             * RefStats (5 ints) and Stats (5 ints). Unlike Syllable, refStats comes before stats
             * here, both in the constructor and on the wire.
             */
            class Phone(
                val phone: String,
                val letters: String,
                val ipa: String,
                val scores: Score,
                @SerializedName("ref_stats")
                private val refStats: RefStats,
                private val stats: Stats
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * out and the run receiver are the same parcel, so every nested record is appended
                 * to the one stream in sequence.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.run {
                        writeString(phone)
                        writeString(letters)
                        writeString(ipa)
                        scores.writeToParcel(out, flags)
                        refStats.writeToParcel(out, flags)
                        stats.writeToParcel(out, flags)
                    }
                }

                /**
                 * Score, RefStats and Stats here resolve to Phone's own nested classes, the
                 * innermost declarations with those names, and they are read in writeToParcel's
                 * order of refStats before stats.
                 */
                companion object CREATOR : Parcelable.Creator<Phone> {
                    override fun createFromParcel(parcel: Parcel): Phone {
                        // Each `!!` throws a NullPointerException if a null string was written at
                        // that slot, so reading a Phone never yields a null phone, letters or ipa.
                        return Phone(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            Score.createFromParcel(parcel),
                            RefStats.createFromParcel(parcel),
                            Stats.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<Phone?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * Compares the three strings and then the three records, each through its own
                 * equals.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Phone) return false

                    if (phone != other.phone) return false
                    if (letters != other.letters) return false
                    if (ipa != other.ipa) return false
                    if (scores != other.scores) return false
                    if (refStats != other.refStats) return false
                    if (stats != other.stats) return false

                    return true
                }

                /**
                 * String hashes seed the fold, then the three record hashes follow in the same
                 * order as equals compares them.
                 */
                override fun hashCode(): Int {
                    var result = phone.hashCode()
                    result = 31 * result + letters.hashCode()
                    result = 31 * result + ipa.hashCode()
                    result = 31 * result + scores.hashCode()
                    result = 31 * result + refStats.hashCode()
                    result = 31 * result + stats.hashCode()
                    return result
                }

                override fun toString(): String {
                    return "Phone(phone=$phone, letters=$letters, ipa=$ipa, scores=$scores, refStats=$refStats, stats=$stats)"
                }

                /**
                 * Per-phone scores: the public pronunciation then the private rawscore, both
                 * floats, in that parcel order.
                 */
                class Score(
                    val pronunciation: Float = 0f,
                    private val rawscore: Float = 0f
                ) : Parcelable {
                    override fun describeContents(): Int {
                        return 0
                    }

                    /**
                     * Two float slots; Phone.CREATOR reads them right after the three strings.
                     */
                    override fun writeToParcel(out: Parcel, flags: Int) {
                        out.run {
                            writeFloat(pronunciation)
                            writeFloat(rawscore)
                        }
                    }

                    companion object CREATOR : Parcelable.Creator<Score> {
                        override fun createFromParcel(parcel: Parcel): Score {
                            return Score(
                                parcel.readFloat(),
                                parcel.readFloat()
                            )
                        }

                        override fun newArray(size: Int): Array<Score?> {
                            return arrayOfNulls(size)
                        }
                    }

                    /**
                     * Float.compare makes two NaN pronunciations equal and separates 0.0f from
                     * -0.0f.
                     */
                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is Score) return false

                        if (java.lang.Float.compare(pronunciation, other.pronunciation) != 0) return false
                        if (java.lang.Float.compare(rawscore, other.rawscore) != 0) return false

                        return true
                    }

                    /**
                     * Example: pronunciation 1.0f has int bits 1065353216 and rawscore 0.0f has 0.
                     * Then 1065353216 * 31 wraps in Int arithmetic to -1333788672, and adding 0
                     * leaves -1333788672.
                     */
                    override fun hashCode(): Int {
                        var result = pronunciation.hashCode()
                        result = 31 * result + rawscore.hashCode()
                        return result
                    }

                    override fun toString(): String {
                        return "Score(pronunciation=$pronunciation, rawscore=$rawscore)"
                    }
                }

                /**
                 * Five private int slots. Phone writes this record last, after RefStats.
                 */
                class Stats(
                    private val start: Int = 0,
                    private val end: Int = 0,
                    private val post: Int = 0,
                    private val bsdiff: Int = 0,
                    private val ascr: Int = 0
                ) : Parcelable {
                    override fun describeContents(): Int {
                        return 0
                    }

                    /**
                     * Five ints in declaration order; the CREATOR below reads the same five back.
                     */
                    override fun writeToParcel(out: Parcel, flags: Int) {
                        out.run {
                            writeInt(start)
                            writeInt(end)
                            writeInt(post)
                            writeInt(bsdiff)
                            writeInt(ascr)
                        }
                    }

                    companion object CREATOR : Parcelable.Creator<Stats> {
                        override fun createFromParcel(parcel: Parcel): Stats {
                            return Stats(
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt()
                            )
                        }

                        override fun newArray(size: Int): Array<Stats?> {
                            return arrayOfNulls(size)
                        }
                    }

                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is Stats) return false

                        if (start != other.start) return false
                        if (end != other.end) return false
                        if (post != other.post) return false
                        if (bsdiff != other.bsdiff) return false
                        if (ascr != other.ascr) return false

                        return true
                    }

                    /**
                     * start seeds the fold and the other four ints follow in declaration order,
                     * matching equals.
                     */
                    override fun hashCode(): Int {
                        var result = start
                        result = 31 * result + end
                        result = 31 * result + post
                        result = 31 * result + bsdiff
                        result = 31 * result + ascr
                        return result
                    }

                    override fun toString(): String {
                        return "Stats(start=$start, end=$end, post=$post, bsdiff=$bsdiff, ascr=$ascr)"
                    }
                }

                /**
                 * Same five-int layout as Phone.Stats but written first of the two, so
                 * Phone.CREATOR calls this CREATOR before Stats.createFromParcel.
                 */
                class RefStats(
                    private val start: Int = 0,
                    private val end: Int = 0,
                    private val post: Int = 0,
                    private val bsdiff: Int = 0,
                    private val ascr: Int = 0
                ) : Parcelable {
                    override fun describeContents(): Int {
                        return 0
                    }

                    /**
                     * Must keep the same slot count as the CREATOR below, because the reader has
                     * no marker to find where Stats begins.
                     */
                    override fun writeToParcel(out: Parcel, flags: Int) {
                        out.run {
                            writeInt(start)
                            writeInt(end)
                            writeInt(post)
                            writeInt(bsdiff)
                            writeInt(ascr)
                        }
                    }

                    companion object CREATOR : Parcelable.Creator<RefStats> {
                        override fun createFromParcel(parcel: Parcel): RefStats {
                            return RefStats(
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt()
                            )
                        }

                        override fun newArray(size: Int): Array<RefStats?> {
                            return arrayOfNulls(size)
                        }
                    }

                    /**
                     * Separate type from Phone.Stats, so identical values in the two classes never
                     * compare equal.
                     */
                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is RefStats) return false

                        if (start != other.start) return false
                        if (end != other.end) return false
                        if (post != other.post) return false
                        if (bsdiff != other.bsdiff) return false
                        if (ascr != other.ascr) return false

                        return true
                    }

                    override fun hashCode(): Int {
                        var result = start
                        result = 31 * result + end
                        result = 31 * result + post
                        result = 31 * result + bsdiff
                        result = 31 * result + ascr
                        return result
                    }

                    override fun toString(): String {
                        return "RefStats(start=$start, end=$end, post=$post, bsdiff=$bsdiff, ascr=$ascr)"
                    }
                }
            }

            /**
             * Rebuilds a syllable from the stream Syllable.writeToParcel produced; Word.CREATOR
             * calls it once per counted syllable.
             */
            companion object CREATOR : Parcelable.Creator<Syllable> {
                override fun createFromParcel(parcel: Parcel): Syllable {
                    // Score here is Syllable.Score (3 ints), not Word.Score (7 slots); using the
                    // wrong one would misalign every later read.
                    val scores = Score.createFromParcel(parcel)
                    val stats = Stats.createFromParcel(parcel)
                    val refStats = RefStats.createFromParcel(parcel)

                    // A count of 0, or any negative value, gives an empty range and therefore an
                    // empty phone list. Otherwise map reads one Phone per index, strictly in
                    // stream order.
                    val length = parcel.readInt()
                    val phones = (0 until length).map { Phone.createFromParcel(parcel) }

                    return Syllable(scores, stats, refStats, phones)
                }

                override fun newArray(size: Int): Array<Syllable?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * other's private referenceStats is readable because the comparison happens inside the
         * same class. The syllable lists compare element by element in order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Word) return false

            if (word != other.word) return false
            if (scores != other.scores) return false
            if (referenceStats != other.referenceStats) return false
            if (syllables != other.syllables) return false

            return true
        }

        /**
         * Folds word, scores, referenceStats and syllables in the same order equals checks them,
         * so equal words hash equally.
         */
        override fun hashCode(): Int {
            var result = word.hashCode()
            result = 31 * result + scores.hashCode()
            result = 31 * result + referenceStats.hashCode()
            result = 31 * result + syllables.hashCode()
            return result
        }

        override fun toString(): String {
            return "Word(word=$word, scores=$scores, referenceStats=$referenceStats, syllables=$syllables)"
        }

        /**
         * Here Score and ReferenceStats resolve to Word's nested classes, read in the same order
         * Word.writeToParcel wrote them.
         */
        companion object CREATOR : Parcelable.Creator<Word> {
            override fun createFromParcel(parcel: Parcel): Word {
                // `!!` throws if a null string sits in this slot, so a restored Word always has
                // non-null text.
                val word = parcel.readString()!!
                val scores = Score.createFromParcel(parcel)
                val referenceStats = ReferenceStats.createFromParcel(parcel)

                // The syllable count precedes the syllables; each Syllable.createFromParcel
                // consumes its own records and phones before the next starts.
                val length = parcel.readInt()
                val syllables = (0 until length).map { Syllable.createFromParcel(parcel) }

                return Word(word, scores, referenceStats, syllables)
            }

            override fun newArray(size: Int): Array<Word?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares fields in constructor order and returns at the first difference. The word list
     * comes last, and checking it walks every word, syllable and phone.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is EngzoScorerReport) {
            return false
        }
        val that = o
        if (serviceType != that.serviceType) {
            return false
        }
        if (version != that.version) {
            return false
        }
        if (locale != that.locale) {
            return false
        }
        if (amVersion != that.amVersion) {
            return false
        }
        if (smVersion != that.smVersion) {
            return false
        }
        if (snr != that.snr) {
            return false
        }
        if (silProb != that.silProb) {
            return false
        }
        if (error != that.error) {
            return false
        }
        if (oov != that.oov) {
            return false
        }
        // The arguments are in the opposite order from the nested classes, but only the zero
        // result is tested, so the outcome is the same.
        if (java.lang.Float.compare(that.overall, overall) != 0) {
            return false
        }
        if (java.lang.Float.compare(that.pronunciation, pronunciation) != 0) {
            return false
        }
        if (java.lang.Float.compare(that.avgkws, avgkws) != 0) {
            return false
        }
        if (java.lang.Float.compare(that.tempo, tempo) != 0) {
            return false
        }
        if (java.lang.Float.compare(that.stress, stress) != 0) {
            return false
        }
        if (java.lang.Float.compare(that.intonation, intonation) != 0) {
            return false
        }
        if (java.lang.Float.compare(that.accuracy, accuracy) != 0) {
            return false
        }
        if (java.lang.Float.compare(that.integrity, integrity) != 0) {
            return false
        }
        if (java.lang.Float.compare(that.confidence, confidence) != 0) {
            return false
        }
        if (java.lang.Float.compare(that.fluency, fluency) != 0) {
            return false
        }
        // A null list equals only another null list, and an empty list never equals null, in step
        // with the parcel flag that keeps the two apart.
        return if (words != null) words == that.words else that.words == null
    }

    /**
     * Folds the fields in the same order as equals. floatToIntBits gives the same value as the
     * Float.hashCode used in the nested classes, and a null word list contributes 0.
     */
    override fun hashCode(): Int {
        var result = serviceType.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + locale.hashCode()
        result = 31 * result + amVersion.hashCode()
        result = 31 * result + smVersion.hashCode()
        result = 31 * result + snr.hashCode()
        result = 31 * result + silProb.hashCode()
        result = 31 * result + error
        result = 31 * result + oov.hashCode()
        result = 31 * result + java.lang.Float.floatToIntBits(overall)
        result = 31 * result + java.lang.Float.floatToIntBits(pronunciation)
        result = 31 * result + java.lang.Float.floatToIntBits(avgkws)
        result = 31 * result + java.lang.Float.floatToIntBits(tempo)
        result = 31 * result + java.lang.Float.floatToIntBits(stress)
        result = 31 * result + java.lang.Float.floatToIntBits(intonation)
        result = 31 * result + java.lang.Float.floatToIntBits(accuracy)
        result = 31 * result + java.lang.Float.floatToIntBits(integrity)
        result = 31 * result + java.lang.Float.floatToIntBits(confidence)
        result = 31 * result + java.lang.Float.floatToIntBits(fluency)
        result = 31 * result + if (words != null) words.hashCode() else 0
        return result
    }

    /**
     * Includes the private serviceType and oov, and expands the words through each nested
     * toString, so output grows with every phone.
     */
    override fun toString(): String {
        return "EngzoScorerReport(serviceType=" + serviceType + ", version=" + version + ", locale=" + locale + ", amVersion=" + amVersion + ", smVersion=" + smVersion + ", snr=" + snr + ", silProb=" + silProb + ", error=" + error + ", oov=" + oov + ", overall=" + overall + ", pronunciation=" + pronunciation + ", avgkws=" + avgkws + ", tempo=" + tempo + ", stress=" + stress + ", intonation=" + intonation + ", accuracy=" + accuracy + ", integrity=" + integrity + ", confidence=" + confidence + ", fluency=" + fluency + ", words=" + words + ")"
    }

    /**
     * Rebuilds a report from the stream writeToParcel produced, reading positionally into the
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<EngzoScorerReport> {
        /**
         * Reads the nineteen scalar slots in constructor order, then the word-list flag: 0 gives
         * null, any other value makes it read a count and that many words.
         */
        override fun createFromParcel(parcel: Parcel): EngzoScorerReport {
            return EngzoScorerReport(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else {
                    // A count of 0 yields an empty, non-null list, mirroring a report that was
                    // written with an empty words list.
                    val length = parcel.readInt()
                    (0 until length).map {
                        // Each word is read inline, with no class-name marker, matching how
                        // writeToParcel appended it.
                        Word.createFromParcel(
                            parcel
                        )
                    }
                }
            )
        }

        /**
         * Required by Parcelable.Creator; it returns an array of nulls sized by the caller.
         */
        override fun newArray(size: Int): Array<EngzoScorerReport?> {
            return arrayOfNulls(size)
        }
    }
}
