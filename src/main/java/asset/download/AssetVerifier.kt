package asset.download

/**
 * Checks downloaded assets; the downloader hands one to each batch listener.
 */
internal interface AssetVerifier

internal class AssetStore : AssetVerifier
