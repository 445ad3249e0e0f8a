/*
 * Hosts a Flutter UI inside an Android activity, with one FlutterEngine per activity instance kept
 * in FlutterEngineCache. onCreate builds that engine and sets its initial route from the intent.
 * It also wires the Dart event channels and a network plugin through configureEngine and starts a
 * first-frame timer. replaceFlutterFragment then shows a FlutterFragment bound to the cached
 * engine, and onDestroy destroys and evicts the engine. Activity callbacks such as new intents,
 * memory trims, activity results, permissions and back presses are forwarded to the
 * FlutterFragments in the fragment manager. The activity also answers the network plugin's
 * configuration calls and runs an avatar flow: pick or shoot a photo, crop it square, upload it,
 * then update the user's info.
 */
package com.liulishuo.flutter_center.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.build.AppContextHolder
import app.build.RxSchedulers
import avatar.AvatarConfig
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.utils.NetConnectivityUtil
import com.liulishuo.flutter_center.channel.ChannelRegistry
import com.liulishuo.flutter_center.channel.impl.CommonEventBridge
import com.liulishuo.flutter_center.channel.impl.UserLevelEventBridge
import com.liulishuo.flutter_center.channel.impl.NetworkStatusStreamHandler
import com.liulishuo.model.user.UserInfoModel
import com.liulishuo.net.api.ApiManager.Holder
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.sdk.utils.FileType
import com.liulishuo.sdk.utils.FileUtils
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.brick.vendor.CameraCrop
import com.liulishuo.ui.widget.PhotoSourceCrop
import com.galrelix.flutter_center.R
import com.theartofdev.edmodo.cropper.CropImage
import app.crash2.CrashGuardTarget
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import api.ApiManager
import network.NetworkPlugin
import okhttp3.OkHttpClient
import io.flutter.embedding.engine.plugins.FlutterPlugin
import plugin.PluginRegistry
import analytics.UmsTracker
import upload.AudioUploader
import logging.Logger2

/**
 * The overrides getHttpClient, track, getScheduler and getBaseUrl are the
 * NetworkPlugin.ConfigCallback side, and the two empty FlutterUiDisplayListener overrides do
 * nothing here.
 */
open class BaseFlutterActivity : BaseActivity(), FlutterUiDisplayListener, NetworkPlugin.ConfigCallback {

    // flutter变量
    protected lateinit var cacheEngineId: String
    /**
     * Passed to ChannelRegistry.registerBridges for every engine this activity creates; null
     * unless a subclass overrides it.
     */
    open val cacheHandler: CrashGuardTarget? = null

    // 事件回调
    private val commonEventBridgeLazy = lazy {
        CommonEventBridge(this)
    }

    private val commonEventBridge: CommonEventBridge
        get() = commonEventBridgeLazy.value

    private val userLevelEventBridgeLazy = lazy {
        UserLevelEventBridge()
    }

    protected val userLevelEventBridge: UserLevelEventBridge
        get() = userLevelEventBridgeLazy.value


    private val networkStateBridgeLazy = lazy {
        NetworkStatusStreamHandler()
    }

    val networkStateBridge: NetworkStatusStreamHandler
        get() = networkStateBridgeLazy.value


    /**
     * Whatever handler this channel holds is cleared in onDestroy before the engine is torn down.
     */
    private var engineChannel: MethodChannel? = null


    /**
     * Built once in initData; the camera branch of handleActivityResult dereferences it with !!,
     * so that result must not arrive before initData runs.
     */
    private var avatarChooser: PhotoSourceCrop? = null

    // 标记进入的页面路由地址
    val pageRoute: String
        get() = intent.getStringExtra(BUNDLE_PAGE_ROUTE) ?: defaultRoute

    /**
     * Also prefixes the engine cache id and is sent as the "type" of the first-frame metric, so
     * subclasses that override it get separate engines and metrics.
     */
    open val channelName = "common"

    /**
     * Route used when the intent carries no BUNDLE_PAGE_ROUTE extra.
     */
    open val defaultRoute = "/"

    // 是否在onPostResume的时候做resume
    open val isPostResumeEnabled = true

    /**
     * Pushes the current reachability to Dart on every connectivity change; it is added in
     * onCreate and removed in onDestroy.
     */
    private var reachabilityListener: NetConnectivityUtil.ReachabilityListener =
        object : NetConnectivityUtil.ReachabilityListener {
            override fun onReachabilityChanged(type: NetConnectivityUtil.ReachabilityEnum) {
                networkStateBridge.sendReachability()
            }
        }

    /**
     * Called once for each newly created engine, right after it is cached. A subclass that
     * overrides it must call super, or Dart loses the common, user-level and reachability event
     * streams and the network plugin.
     */
    open fun configureEngine(flutterEngine: FlutterEngine) {
        ChannelRegistry.registerBridges(flutterEngine, this, cacheHandler)
        val commonEventChannel = EventChannel(
            flutterEngine.dartExecutor.binaryMessenger, "com.lingochamp/common_event",
        )
        commonEventChannel.setStreamHandler(commonEventBridge)
        val userLevelEventChannel = EventChannel(
            flutterEngine.dartExecutor.binaryMessenger, "com.lingochamp/user_level_event",
        )
        userLevelEventChannel.setStreamHandler(userLevelEventBridge)
        val reachabilityChannel = EventChannel(
            flutterEngine.dartExecutor.binaryMessenger, "com.lingochamp/reachability"
        )

        reachabilityChannel.setStreamHandler(networkStateBridge)

        // The plugin gets the application context and this engine's messenger, and then a lambda
        // that returns this activity.
        NetworkPlugin().also {
            it.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(applicationContext, flutterEngine.dartExecutor.binaryMessenger))
        }.onAttachedToActivity { this }
    }

    /**
     * Needs cacheEngineId, so it may only be called after onCreate has set it. With the defaults,
     * the fragment replaces whatever is in R.id.layout_root under the tag "FLUTTER_FRAGMENT", with
     * no back-stack entry.
     */
    fun replaceFlutterFragment(
        fragmentTag: String = "FLUTTER_FRAGMENT",
        isAddToBackStack: Boolean = false,
        @IdRes containerViewId: Int = R.id.layout_root
    ) {
        // A cached-engine fragment does not own its engine, so removing the fragment leaves the
        // engine running; onDestroy here is what frees it.
        val flutterFragment = FlutterFragment.withCachedEngine(cacheEngineId).build<FlutterFragment>()
        val transaction = supportFragmentManager.beginTransaction().replace(
            containerViewId,
            flutterFragment,
            fragmentTag
        )
        if (isAddToBackStack) {
            transaction.addToBackStack(fragmentTag)
        }
        transaction.commit()
        val currentTime = System.currentTimeMillis()
    }

    /**
     * Reports the time to the first displayed Flutter frame exactly once, because either callback
     * unregisters the tracker. For example, a startTime of 1000 ms and a first frame at 1350 ms of
     * elapsedRealtime give a duration of "350".
     */
    inner class FirstFrameTracker(val engine: FlutterEngine, val startTime: Long) : FlutterUiDisplayListener {
        override fun onFlutterUiNoLongerDisplayed() {
            engine.renderer.removeIsDisplayingFlutterUiListener(this)
        }

        override fun onFlutterUiDisplayed() {
            engine.renderer.removeIsDisplayingFlutterUiListener(this)
            val du = SystemClock.elapsedRealtime() - startTime
            UmsTracker.onUserAction(
                "first_frame_renderer_time",
                mutableMapOf(
                    "duration" to du.toString(),
                    "type" to channelName
                ), "perf", "flutter"
            )
        }
    }

    /**
     * The engine is created and cached before super.onCreate, because super may restore
     * FlutterFragments that look up this engine id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // create engine预缓存
        cacheEngineId = "${channelName}-${this.hashCode()}"
        val startTime = SystemClock.elapsedRealtime()
        if (!FlutterEngineCache.getInstance().contains(cacheEngineId)) {
            val engine = FlutterEngine(AppContextHolder.getContext())
            val initRoute = pageRoute
            engine.navigationChannel.setInitialRoute(initRoute)
            engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
            FlutterEngineCache.getInstance().put(cacheEngineId, engine)
            // 统计首帧渲染耗时
            val cachedEngine = FlutterEngineCache.getInstance().get(cacheEngineId)
            cachedEngine?.let {
                it.renderer.addIsDisplayingFlutterUiListener(FirstFrameTracker(it, startTime))
                configureEngine(it)
            }
        }
        // On restore, a FlutterFragment's saved arguments still hold the old instance's engine id.
        // This callback overwrites "cached_engine_id" before attachment so the fragment binds to
        // the engine just created; true makes it apply to nested fragments as well.
        if (savedInstanceState != null) {
            supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentPreAttached(
                        fm: FragmentManager,
                        f: Fragment,
                        context: Context,
                    ) {
                        super.onFragmentPreAttached(fm, f, context)
                        if (f is FlutterFragment) {
                            f.arguments?.putString(
                                "cached_engine_id",
                                cacheEngineId
                            )
                        }
                    }
                },
                true
            )
        }
        // Registers for changes, then sends the current state at once so Dart does not wait for
        // the first change.
        NetConnectivityUtil.addListener(reachabilityListener)
        networkStateBridge.sendReachability()
        super.onCreate(savedInstanceState)
    }

    override fun onUserLeaveHint() {
        supportFragmentManager.fragments.forEach {
            if (it is FlutterFragment) {
                it.onUserLeaveHint()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        supportFragmentManager.fragments.forEach {
            if (it is FlutterFragment) {
                it.onNewIntent(intent)
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        supportFragmentManager.fragments.forEach {
            if (it is FlutterFragment) {
                it.onTrimMemory(level)
            }
        }
    }

    /**
     * Subclasses can set isPostResumeEnabled to false to keep FlutterFragments from getting
     * onPostResume.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (isPostResumeEnabled) {
            supportFragmentManager.fragments.forEach {
                if (it is FlutterFragment) {
                    it.onPostResume()
                }
            }
        }
    }

    /**
     * The handler and the connectivity listener go first, while the activity is still valid. After
     * super, the engine is destroyed and removed from the cache so the id no longer maps to a dead
     * engine.
     */
    override fun onDestroy() {
        engineChannel?.setMethodCallHandler(null)
        NetConnectivityUtil.removeListener(reachabilityListener)
        super.onDestroy()
        val cachedEngine = FlutterEngineCache.getInstance().get(cacheEngineId)
        cachedEngine?.destroy()
        FlutterEngineCache.getInstance().remove(cacheEngineId)
    }

    /**
     * Idempotent, because a chooser that already exists is kept; the trailing callback is empty.
     */
    private fun initAvatarChooser() {
        if (avatarChooser == null) {
            avatarChooser = PhotoSourceCrop(
                mContext,
                null,
                AvatarConfig.getPhotoDir(),
                AvatarConfig.getFileProviderAuthority()
            ) {}
        }
    }

    /**
     * Does nothing when initData has not yet created the chooser.
     */
    fun chooseAvatar() {
        avatarChooser?.chose(AppContextHolder.getString(R.string.mine_profile_set_avatar))
    }

    override fun initData(bs: Bundle?, inBundle: Bundle?) {
        super.initData(bs, inBundle)
        initAvatarChooser()
    }

    override val statusBarColor: Int?
        get() = null

    override fun getHttpClient(): OkHttpClient {
        return ApiManager
            .getPlainApiClient()
            .buildClient(false)
    }

    override fun track(disposable: Disposable?) {
        addDisposable(disposable)
    }

    override fun getScheduler(): Scheduler? {
        return RxSchedulers.io()
    }

    override fun onFlutterUiNoLongerDisplayed() {
    }

    override fun onFlutterUiDisplayed() {
    }

    /**
     * Maps a host key to a base URL, and any unknown key is logged and falls back to the main host
     * plus "v1/". For example, "account" gives the ACCOUNT host plus "api/v2/". The result is then
     * passed through Holder.resolveUrl with a flag that is true only in the production
     * environment.
     */
    override fun getBaseUrl(baseUrlType: String): String {
        val baseUrl = when (baseUrlType) {
            "account" -> LCAppConfig.Host.ACCOUNT.url().plus("api/v2/")
            "accountV3" -> LCAppConfig.Host.ACCOUNT.url().plus("api/v3/")
            "main" -> LCAppConfig.Host.MAIN.url().plus("v1/")
            "mainHost" -> LCAppConfig.Host.UTC_TIME.url()
            "event" -> LCAppConfig.Host.UMS.url().plus("v1/")
            "push" -> LCAppConfig.Host.PUSH.url().plus("v1/")
            "brunei" -> LCAppConfig.Host.SHARE.url().plus("v1/")
            "alixTokyo" -> LCAppConfig.Host.ALIX_TOKYO.url().plus("v1/")
            else -> {
                Logger2.log(this, "Unknown baseUrlType $baseUrlType")
                LCAppConfig.Host.MAIN.url().plus("v1/")
            }
        }
        return Holder.resolveUrl(baseUrl, LCAppConfig.currentEnv == LCAppConfig.AppEnv.PRODUCTION.envName)
    }

    /**
     * resultCode is not checked here. The outer catch logs any failure, including the null-pointer
     * errors thrown by !! when data or the chooser is missing.
     */
    @Suppress("LongMethod")
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            when (requestCode) {
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    try {
                        // Turns the crop result's uri into a file path off the main thread, then
                        // continues on the main thread with the path or the error.
                        val cropResult = CropImage.getActivityResult(data)
                        FileUtils.getPathSingle(mContext, cropResult.uri)
                            .observeOn(RxSchedulers.main())
                            .subscribe { path, t2 -> onCroppedImageUploaded(path, t2) }
                    } catch (e: Exception) {
                        Logger2.logError(TAG, e, "upload image error")
                    }
                }
                // 拍照返回
                CameraCrop.REQUEST_CAMERA -> avatarChooser!!.getUri(data) { uri -> cropPickedUri(uri) }
                // 相册选图返回
                CameraCrop.REQUEST_PICK -> cropPickedUri(data!!.data!!)
            }
        } catch (e: Exception) {
            Logger2.logError(TAG, e, "onActivityResult")
        }
    }

    /**
     * FlutterFragments see the result first, then the activity runs its own avatar handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            if (it is FlutterFragment) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
        handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults) // answers the page's PermissionRequester
        supportFragmentManager.fragments.forEach {
            if (it is FlutterFragment) {
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Only visible FlutterFragments get the back press.
     */
    override fun onBackPressed() {
        supportFragmentManager.fragments.forEach {
            if (it is FlutterFragment && it.isVisible) {
                it.onBackPressed()
            }
        }
    }

    /**
     * Stores the user info returned by the server; error handling comes from ErrorToastObserver.
     */
    private class UserInfoSubscriber : ErrorToastObserver<UserInfoModel>() {
        override fun onSuccess(userInfoModel: UserInfoModel) {
            UserHelper.updateUserInfo(userInfoModel)
        }
    }

    companion object {
        const val TAG = "BaseFlutterActivity"
        const val BUNDLE_PAGE_ROUTE = "BUNDLE_PAGE_ROUTE"
    }

    /**
     * A 480 by 480 ratio with a fixed aspect ratio forces a square crop.
     */
    private val cropWidth = 480
    private val cropHeight = 480

    /**
     * 裁剪头像处理方法
     *
     */
    private fun cropPickedUri(uri: Uri?) {
        // A null uri, such as from a cancelled pick, starts no crop.
        uri?.let {
            CropImage
                .activity(it)
                .setAspectRatio(cropWidth, cropHeight)
                .setFixAspectRatio(true)
                .start(mContext)
        }
    }

    /**
     * 上传图片处理方法
     *
     */
    private fun onCroppedImageUploaded(path: String?, error: Throwable?) {
        // A null path means path lookup failed, so the error from the Single is logged and nothing
        // is uploaded.
        if (path != null) {
            uploadCroppedImage(path)
        } else {
            Logger2.logError(TAG, error, "uri2FilePath error")
        }
    }

    /**
     * The chain uploads the file under a new JPG key on the io scheduler, then uses the resulting
     * URL to update the user's avatar. A loading dialog is shown during the work, and the returned
     * user info is stored on the main thread.
     */
    private fun uploadCroppedImage(path: String) {
        val key = AudioUploader.getKey(FileType.JPG)
        Single.create<String> { emitter -> uploadToOss(path, key, emitter) }
            .subscribeOn(RxSchedulers.io())
            .flatMap { imageUrl -> uploadAvatarFromUrl(imageUrl) }
            .observeOn(RxSchedulers.main())
            .compose(LoadingDialogTransformer<UserInfoModel>(mContext))
            .subscribe(UserInfoSubscriber())
    }

    /**
     * Runs the upload synchronously inside Single.create. Success emits the URL for the same key
     * and bucket "common"; failure emits an exception carrying the uploader's message.
     */
    private fun uploadToOss(path: String, key: String, emitter: SingleEmitter<String>) {
        val result = AudioUploader.upload(path, key, "common")
        if (result.isSuccess) {
            emitter.onSuccess(AudioUploader.getUrl(key, "common"))
        } else {
            emitter.onError(Exception(result.message))
        }
    }

    private fun uploadAvatarFromUrl(imageUrl: String): Single<UserInfoModel> {
        // Only the avatar field is set on the model sent to the server.
        val userInfo = UserInfoModel(avatar = imageUrl)
        return uploadUserAvatar(userInfo)
    }

    private fun uploadUserAvatar(userInfo: UserInfoModel): Single<UserInfoModel> {
        return PluginRegistry.getMine().updateUserInfo(userInfo)
    }
}
