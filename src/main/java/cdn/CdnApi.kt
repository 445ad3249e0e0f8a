package cdn

/**
 * Retrofit service of the CDN host list; the asset source holds it, no call goes through it yet.
 */
interface CdnApi
