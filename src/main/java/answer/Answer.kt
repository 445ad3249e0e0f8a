/*
 * Defines the closed set of answer kinds, each carrying an isTimeOut flag. Four data classes
 * extend BaseAnswer, which records its creation time. RocketAnswer and EmptyAnswer implement the
 * interface directly and keep their own private timestamp.
 */
package answer

sealed interface Answer {

    val isTimeOut: Boolean

    open class BaseAnswer(
        override val isTimeOut: Boolean = false
    ) : Answer {
        /**
         * Set once at construction. Because it is a body property, the data subclasses leave it
         * out of equals, hashCode and toString.
         */
        protected val timestamp = System.currentTimeMillis()
    }

    data class StringListAnswer(
        val stringList: List<String>,
        override val isTimeOut: Boolean = false
    ) : BaseAnswer(isTimeOut)

    data class RentaDexAnswer(val optionIndexes: Set<Int>) : BaseAnswer()

    data class MatchAnswer(val matchAnswer: Boolean) : BaseAnswer()

    data class SentenceFragmentsAnswer(val sentenceList: List<String>, val correct: Boolean) :
        BaseAnswer()

    data class RocketAnswer(
        override val isTimeOut: Boolean = false
    ) : Answer {
        private val timestamp = System.currentTimeMillis()
    }

    data class EmptyAnswer(
        override val isTimeOut: Boolean = false
    ) : Answer {
        private val timestamp = System.currentTimeMillis()
    }
}
