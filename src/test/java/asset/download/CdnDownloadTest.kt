/*
 * Exercises the asset downloader against the server's CDN paths in two ways. The first test opens
 * a Flutter lesson page, finds its cached engine and plays the Dart side of the downloader
 * channel: it invokes download, catches the onComplete call the app sends back and checks the
 * files in the resource cache. The second test calls AssetDownloader directly and deletes the file
 * before the completion can run, so the asset must count as failed.
 */
package asset.download

import android.content.Intent
import app.storage.CachePaths
import com.liulishuo.lingochamp.course.assets.DownloadType
import com.liulishuo.lingochamp.course.assets.error.AssetError
import download.file.DownloadAsset
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.AppStart

/** A Flutter page asks the downloader bridge for lesson media; the CDN files land in the resource cache. */
@RunWith(AppTestRunner::class)
class CdnDownloadTest {
    @Test
    fun flutterDownloadFetchesCdnFilesAndReportsCompletion() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonFlutterActivity::class.java)
            .putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, "/lesson")
        val page = Robolectric.buildActivity(CommonFlutterActivity::class.java, intent).setup().get()
        // The engine is cached under the page's channel name joined to its hash code, and the !!
        // fails the test at once if the page did not register it.
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        val dart = MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/downloader")
        var completed: Any? = null
        // Every call is answered with success so the app side is never left waiting, and only
        // onComplete's arguments are kept.
        dart.setMethodCallHandler { call, result -> if (call.method == "onComplete") completed = call.arguments; result.success(null) }

        val cdn = AppTestRunner.server.baseUrl() + "/cdn/"
        dart.invokeMethod("download", """{"id":"sc-cafe-1","destinationDir":"lesson","items":[
            {"fileName":"cafe-1.wav","link":"${cdn}cafe-1.wav"},{"fileName":"cover.png","link":"${cdn}cover-cafe.png"}]}""")
        AppStart.waitFor("download completed", 15_000) { completed != null }
        // Two items were requested, so progress and totalCount both end at 2; spaces are stripped
        // so only the content is compared.
        assertEquals("""{"id":"sc-cafe-1","progress":2,"totalCount":2}""", completed.toString().replace(" ", ""))
        val wav = File(CachePaths.resourcePath, "lesson/sc-cafe-1/cafe-1.wav")
        // Files land under destinationDir/id/fileName, and a WAV file starts with the four bytes
        // RIFF.
        assertEquals("RIFF", String(wav.readBytes().copyOfRange(0, 4)))
        assertTrue(File(CachePaths.resourcePath, "lesson/sc-cafe-1/cover.png").length() > 0)
    }

    @Test
    fun anAssetWhoseFileIsGoneWhenItsDownloadCompletesCountsOnlyAsFailed() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "gone/cafe-1.wav")
        var finished: Pair<List<Asset>, List<AssetError>>? = null
        AssetDownloader().download(listOf(DownloadAsset(file.path, AppTestRunner.server.baseUrl() + "/cdn/cafe-1.wav")),
            null, null, { success, failed -> finished = success to failed }, DownloadType.CC)
        // The main looper does not run meanwhile, so the completion is delivered only after the file is removed.
        val deadline = System.currentTimeMillis() + 15_000
        while (!file.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(300)
        assertTrue(file.delete())
        AppStart.waitFor("batch finished") { finished != null }
        assertEquals(0, finished!!.first.size)
        assertEquals(1, finished!!.second.size)
    }
}
