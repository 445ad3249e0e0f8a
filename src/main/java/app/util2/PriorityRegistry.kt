/*
 * Returns the registered providers ordered from highest to lowest level, taking each level from
 * the provider's provide() result or, when that is null, from the default settings level.
 */
package app.util2

internal object PriorityRegistry {

    private val registry = HashMap<String, SessionProvider>()

    fun getSortedEntries(): List<SessionProvider> {
        val reversed = registry.values
                .sortedWith(PriorityComparator<SessionProvider>())
                .reversed()
        return reversed
    }

    private class PriorityComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as SessionProvider).provide()?.level
                    ?: LogSettings.getDefault().level, (o2 as SessionProvider).provide()?.level
                    ?: LogSettings.getDefault().level)
        }
    }

}
