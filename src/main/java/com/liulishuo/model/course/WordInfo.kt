package com.liulishuo.model.course

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Word-level scores of a recording: the word, its scores and the phones of each syllable. */
@Parcelize
class WordInfo(
    var word: String = "",
    var scores: Scores = Scores(),
    var syllables: Array<Syllable> = emptyArray()
) : Parcelable {

    @Parcelize
    class Scores(var overall: Float = 0f, var pronunciation: Float = 0f) : Parcelable

    @Parcelize
    class Syllable(var phones: Array<Phone> = emptyArray()) : Parcelable {

        @Parcelize
        class Phone(
            var ipa: String = "",
            var letters: String = "",
            var scores: Scores = Scores()
        ) : Parcelable {

            @Parcelize
            class Scores(var pronunciation: Int = 0) : Parcelable
        }
    }
}
