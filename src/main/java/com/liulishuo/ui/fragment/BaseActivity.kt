package com.liulishuo.ui.fragment

import analytics.UmsActionSink
import analytics.UmsTracker
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.build.AppContextHolder
import app.log.UiLog
import com.liulishuo.ui.R
import com.liulishuo.ui.utils.AppFragmentFactory
import com.liulishuo.ui.utils.FragmentUtils
import com.liulishuo.ui.widget.NavigationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import ums.UmsParam
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base host activity. It sets the fragment factory, builds the content view, reports page routes
 * on resume, keeps the tracking context map, applies the status bar style and owns the
 * subscriptions added through addDisposable.
 */
open class BaseActivity : AppCompatActivity(), UmsActionSink, DisposableHost {

    lateinit var mContext: BaseActivity
    var mContentView: View? = null
    private var compositeDisposable: CompositeDisposable? = null
    private var category: String = ""
    private var pageName: String = ""

    override fun addDisposable(disposable: Disposable?) {
        // A null disposable is ignored, and the composite is only created on the first real add.
        disposable ?: return
        compositeDisposable = (compositeDisposable ?: CompositeDisposable())
                .apply { add(disposable) }

    }

    private val umsContext: HashMap<String, String> = HashMap()
    /**
     * 仅在 Android 8.0 上执行 super.onCreate 期间，将 targetSdkVersion 报为 26
     */
    private var targetSdkOverride: Boolean = false

    /**
     * Hands out a copy with targetSdkVersion 26 so the shared ApplicationInfo from super is never
     * changed.
     */
    override fun getApplicationInfo(): ApplicationInfo {
        return if (targetSdkOverride) {
            ApplicationInfo(super.getApplicationInfo()).apply {
                targetSdkVersion = 26
            }
        } else super.getApplicationInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate and cleared right after it, so only calls made
        // inside super.onCreate on API 26 see the lowered target.
        targetSdkOverride = Build.VERSION.SDK_INT == 26
        // This must come before super.onCreate, because fragments restored from savedInstanceState
        // are created during that call through the factory.
        supportFragmentManager.fragmentFactory = AppFragmentFactory()
        super.onCreate(savedInstanceState)
        targetSdkOverride = false
        this.mContext = this
        UiLog.debug(this, "BaseActivity onCreate")
        // A layoutId of 0 means the subclass builds its own view in initDataBinding. The default
        // layout is activity_empty.
        if (layoutId != 0) {
            // Passing android.R.id.content as the parent without attaching lets the root's layout
            // params resolve before setContentView adds it.
            mContentView = LayoutInflater.from(this).inflate(layoutId, findViewById(android.R.id.content), false)
            setContentView(mContentView)
        } else {
            initDataBinding()
        }
        // initData runs before initView. The bundle is null when the intent has no extras.
        initData(savedInstanceState, intent.extras)
        initView()
    }


    open fun initDataBinding() {}

    open fun initData(savedInstanceState: Bundle?, bundle: Bundle?) {}

    open fun initView() {}

    open val layoutId: Int
        get() = R.layout.activity_empty

    override fun onDestroy() {
        super.onDestroy()
        // The composite is disposed and then dropped, so every subscription added up to now ends
        // with the activity.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    override fun onPause() {
        super.onPause()
        UmsTracker.instance.initialize(mContext)
    }

    override fun onResume() {
        super.onResume()
        UmsTracker.instance.startTracking(mContext)
        // This reports empty strings until initUmsContext has set pageName and category.
        routePage(pageName, category)
        // A null statusBarColor leaves the bar untouched. The default color gives light bar with
        // dark icons, and any other color gives dark icons off.
        statusBarColor?.let {
            if (it != AbsBaseFragment.defaultStatusColor) {
                setDarkStatusBar(it)
            } else {
                setLightStatusBar()
            }
        }
    }

    override fun finish() {
        // Only the first call finishes the activity. Later calls while it is finishing are
        // ignored.
        if (!isFinishing) {
            super.finish()
        }
    }


    /**
     * add fragment to the rootViewId
     *
     * @param fragment          the fragment going to add
     * @param addToBackStack    should added to the back stack or not
     * @param tag               the TAG of the fragment
     * @param transEnterAnimRes the enter anim of the fragment
     * @param transExitAnimRes  the exit anim of the fragment
     * @param popEnterAnimRes   the popEnter anim of the fragment
     * @param popExitAnimRes    the popExit anim of the fragment
     */
    open fun addFragment(fragment: Fragment, addToBackStack: Boolean = true, tag: String? = null,
                         transEnterAnimRes: Int = R.anim.page_enter_slide_right,
                         transExitAnimRes: Int = R.anim.page_exit_slide_right,
                         popEnterAnimRes: Int = R.anim.page_reenter_slide_right,
                         popExitAnimRes: Int = R.anim.page_return_slide_right) {
        FragmentUtils.instance.addFragment(supportFragmentManager, rootViewId, fragment,
                addToBackStack, tag, transEnterAnimRes, transExitAnimRes, popEnterAnimRes, popExitAnimRes)
    }

    open fun addFragmentSlideBottom(fragment: Fragment, addToBackStack: Boolean = true, tag: String? = null,
                                    transEnterAnimRes: Int = R.anim.page_enter_slide_bottom,
                                    transExitAnimRes: Int = R.anim.page_exit_slide_bottom,
                                    popEnterAnimRes: Int = R.anim.page_reenter_slide_bottom,
                                    popExitAnimRes: Int = R.anim.page_return_slide_bottom) {
        // This is the same call as addFragment, with only the slide-from-bottom animations
        // differing.
        FragmentUtils.instance.addFragment(supportFragmentManager, rootViewId, fragment,
                addToBackStack, tag, transEnterAnimRes, transExitAnimRes, popEnterAnimRes, popExitAnimRes)
    }


    /**
     * replace fragment to the rootViewId
     *
     * @param fragment          the fragment going to replace
     * @param addToBackStack    should added to the back stack or not
     * @param tag               the TAG of the fragment
     * @param transEnterAnimRes the enter anim of the fragment
     * @param transExitAnimRes  the exit anim of the fragment
     * @param popEnterAnimRes   the popEnter anim of the fragment
     * @param popExitAnimRes    the popExit anim of the fragment
     */
    open fun replaceFragment(fragment: Fragment, addToBackStack: Boolean = true, tag: String? = null,
                             transEnterAnimRes: Int = R.anim.page_enter_slide_right,
                             transExitAnimRes: Int = R.anim.page_exit_slide_right,
                             popEnterAnimRes: Int = R.anim.page_reenter_slide_right,
                             popExitAnimRes: Int = R.anim.page_return_slide_right) {
        // If rootViewId isn't in the layout, nothing is replaced.
        findViewById<ViewGroup>(rootViewId)?.let {
            if (it.childCount == 0) {
                // 容器为空时不带转场动画
                FragmentUtils.instance.replaceFragment(supportFragmentManager, rootViewId,
                        fragment, addToBackStack, tag)
            } else {
                FragmentUtils.instance.replaceFragment(supportFragmentManager, rootViewId,
                        fragment, addToBackStack, tag, transEnterAnimRes, transExitAnimRes,
                        popEnterAnimRes, popExitAnimRes)
            }
            return
        }
    }

    open val rootViewId: Int
        get() = R.id.layout_root

    /**
     * @param titleRes          the Text resource of title
     * @param onClickListener   the click listener of nv
     * @param shouldShowNavigationButton    should show back icon or not
     */
    open fun initNavigation(titleRes: Int, onClickListener: View.OnClickListener? = null,
                            shouldShowNavigationButton: Boolean = true) {
        initNavigation(AppContextHolder.getString(titleRes), onClickListener, shouldShowNavigationButton)
    }

    /**
     * @param title             the title text
     * @param onClickListener   the click listener of nv.
     *                          if set onClickListener null,
     *                          will set default onClickListener
     * @param shouldShowNavigationButton    should show back icon or not
     */
    open fun initNavigation(title: String?, onClickListener: View.OnClickListener? = null,
                            shouldShowNavigationButton: Boolean) {
        findViewById<NavigationView>(R.id.navigation_view)
                .configure(title, leftClickListener = onClickListener
                        ?: View.OnClickListener {
                            onBackPressed()
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        }, hasLeftButton = shouldShowNavigationButton)
    }

    /**
     * start Activity without params
     *
     * @param activity the Activity class going to start
     */
    fun launchActivity(activity: Class<*>) {
        launchActivity(activity, null)
    }

    /**
     * start Activity with Bundle as params
     *
     * @param activity the Activity class going to start
     */
    fun launchActivity(activity: Class<*>, extras: Bundle?) {
        // The default requestCode is 1, so a result from this launch reaches onActivityResult with
        // code 1.
        launchActivity(activity, extras, 1)
    }

    /**
     * start Activity with Bundle as params and request Code
     *
     * @param activity the Activity class going to start
     */
    fun launchActivity(activity: Class<*>, extras: Bundle?, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, activity)
        extras?.let {
            intent.putExtras(extras)
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * start Activity do not need the result
     *
     * @param activity the Activity class going to start
     */
    fun launchActivityNeedNoResult(activity: Class<*>, extras: Bundle?) {
        val intent = Intent()
        intent.setClass(this, activity)
        extras?.let {
            intent.putExtras(extras)
        }
        startActivity(intent)
    }

    open fun setActivityResult(resultCode: Int, data: Intent) {
        setResult(resultCode, data)
    }

    /**
     * Subclasses return null to keep the status bar as it is.
     */
    open val statusBarColor: Int?
        get() = AbsBaseFragment.defaultStatusColor


    /**
     * 状态栏字体改为浅色，并将状态栏设为传入的颜色
     */
    fun setDarkStatusBar(color: Int) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. Clearing only this bit keeps the
        // other visibility flags intact.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val decorView = mContext.window.decorView
            val vis = decorView.systemUiVisibility;
            val flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = vis and flags.inv()
        }

        updateStatusBarColor(color)
    }

    /**
     * 状态栏字体改为深色，并将状态栏设为传入的颜色（默认 DEFAULT_NAVIGATION_BAR_COLOR）
     */
    fun setLightStatusBar(color: Int? = null) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val decorView = mContext.window.decorView
            val vis = decorView.systemUiVisibility
            val flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Setting the bit switches the icons to dark, and the other flags are kept.
            decorView.systemUiVisibility = vis or flags
        }
        updateStatusBarColor(color ?: AbsBaseFragment.defaultStatusColor)
    }

    private fun updateStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // window.statusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // set. Both need API 21.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    override fun doUmsAction(actionName: String, map: Map<String, String>?) {
        // 上报数据
        super.doUmsAction(actionName, map)
    }

    override fun doUmsAction(actionName: String, vararg params: UmsParam) {
        // 上报数据
        super.doUmsAction(actionName, *params)
    }

    open fun setCommonParams(umsMap: Map<String, String>) {
        // This replaces the whole map, including category and page_name, but leaves the fields
        // used by onRoute unchanged.
        umsContext.clear()
        umsContext.putAll(umsMap)
    }

    open fun initUmsContext(category: String, pageName: String, vararg params: UmsParam) {
        this.category = category
        this.pageName = pageName
        umsContext["category"] = category
        umsContext["page_name"] = pageName
        // A param with the same name overwrites an earlier value, and a null value is stored as
        // "".
        params.forEach {
            umsContext[it.name] = it.value ?: ""
        }
    }

    protected fun addUmsContext(vararg params: UmsParam) {
        params.forEach {
            umsContext[it.name] = it.value ?: ""
        }
    }

    open fun addCommonParams(vararg params: UmsParam) {
        params.forEach {
            umsContext[it.name] = it.value ?: ""
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun cloneUmsActionContext(): HashMap<String, String> {
        // A shallow copy whose String values cannot change, so callers may edit it without
        // touching umsContext.
        return umsContext.clone() as HashMap<String, String>
    }

    override fun routePage(name: String, category: String) {
        super.routePage(name, category)
    }

    companion object
}
