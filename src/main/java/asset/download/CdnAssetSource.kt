/*
 * AssetSource backed by a CdnApi; the Context constructor builds that API from ApiManager's shared
 * client.
 */
package asset.download

import android.content.Context
import api.ApiManager
import cdn.CdnApi

internal class CdnAssetSource(
    private val cdnApi: CdnApi
) : AssetSource {

    constructor(context: Context) : this(ApiManager.apiClient.createApi(CdnApi::class.java))
}
