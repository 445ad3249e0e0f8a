/*
 * Creates the shared AssetLocalStorage on the first init call; later calls keep the existing
 * instance and return at once.
 */
package asset.download

import android.content.Context

internal object AssetStorageHolder {

    @Volatile
    private var initialized: Boolean = false

    lateinit var assetLocalStorage: AssetLocalStorage

    fun init(context: Context) {
        if (initialized) {
            return
        }
        assetLocalStorage = AssetLocalStorage(context)
        initialized = true
    }
}
