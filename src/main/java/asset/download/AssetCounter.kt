/*
 * Holds a count that other code can read but only this class can set.
 */
package asset.download

internal class AssetCounter {
    var count = 0
        private set

    companion object
}
