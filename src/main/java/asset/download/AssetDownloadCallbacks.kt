package asset.download

import com.liulishuo.lingochamp.course.assets.error.AssetError

/** (completed assets, all assets of the batch) */
typealias AssetDownloadBatchProgressCallback = (List<Asset>, List<Asset>) -> Unit

typealias AssetDownloadErrorCallback = (AssetError) -> Unit

/** (succeeded assets, errors of the failed ones) */
typealias AssetDownloadBatchFinishCallback = (List<Asset>, List<AssetError>) -> Unit
