/*
 * Exposes a companion-level lateinit instance through a JVM-static getter.
 */
package app.util2

internal class SingletonHolder {
    companion object {
        private lateinit var sInstance: SingletonHolder

        @JvmStatic
        fun getInstance(): SingletonHolder {
            return sInstance
        }
    }
}
