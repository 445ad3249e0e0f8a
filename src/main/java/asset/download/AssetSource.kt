package asset.download

/**
 * Where the download scheduler gets the CDN hosts from.
 */
interface AssetSource
