package lesson.session

import com.liulishuo.core_course.SessionKind

// Numeric code of a session kind; kinds without a code map to 100.
fun codeOf(sessionKind: SessionKind.Enum): Int {
    // Kinds listed here take codes 1 to 10. Every other kind shares 100, so 100 cannot be mapped
    // back to one kind.
    return when(sessionKind) {
        SessionKind.Enum.LISTENING -> 1
        SessionKind.Enum.VOCABULARY -> 2
        SessionKind.Enum.DIALOG -> 3
        SessionKind.Enum.LETTERS_AND_NUMBERS -> 4
        SessionKind.Enum.GRAMMAR -> 5
        SessionKind.Enum.SPEAKING -> 6
        SessionKind.Enum.MATCHING -> 7
        SessionKind.Enum.READING -> 8
        SessionKind.Enum.LESSON_DICTATION -> 9
        SessionKind.Enum.VIDEO -> 10
        else -> 100
    }
}
