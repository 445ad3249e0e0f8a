/*
 * Provides a base fragment that ties the lifecycle to crash-log messages, Sensors Data fragment
 * tracking, page-view tracking, status bar colour and RxJava subscriptions. Pages call
 * setPageTrack and addUmsParams to fill a context map. UmsActionSink actions read that map through
 * cloneUmsActionContext, and onResume reports the page on each resume. Disposables exist only
 * between onViewCreated and onDestroyView. Subclasses supply the host activity and can override
 * the layout, status colour and argument handling.
 */
package com.liulishuo.ui.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import analytics.UmsActionSink
import app.build.AppContextHolder
import com.liulishuo.ui.R
import com.liulishuo.ui.utils.AnimationFactory
import com.liulishuo.ui.utils.AppFragmentFactory
import com.liulishuo.ui.utils.CrashlyticsLogger
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.widget.NavigationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ums.UmsParam

abstract class AbsBaseFragment : Fragment(), UmsActionSink, DisposableHost {

    /**
     * It is null before onViewCreated and after onDestroyView. In that state addDisposable drops
     * its argument and isDisposed reports true.
     */
    private var disposables: CompositeDisposable? = null
    private var pageName = ""

    /**
     * 事件分类，用于点击流打点
     */
    private var category = ""

    /**
     * Holds "category", "page_name" and any custom params. The map is never cleared, so keys from
     * earlier calls persist and later calls with the same name overwrite them.
     */
    private val umsContext = HashMap<String, String>()

    abstract fun getHostActivity(): BaseActivity

    @LayoutRes
    open fun getLayoutId(): Int {
        return R.layout.activity_empty
    }

    fun <T : View> findViewByIdTyped(@IdRes id: Int): T {
        // Throws NullPointerException when the view is not yet created or the id is missing from
        // it.
        return view?.findViewById<T>(id)!!
    }

    /**
     * Returning null makes onResume leave the status bar untouched.
     */
    open fun getStatusBarColor(): Int? {
        return defaultStatusColor
    }

    open fun initNavigationByResId(
        @StringRes nameRes: Int, backClickListener: View.OnClickListener? = null,
        rightClickListener: View.OnClickListener? = null, rightIconRes: Int = 0,
        rightVisibility: Boolean = true
    ) {
        initNavigationByTitle(
            AppContextHolder.getString(nameRes), backClickListener, rightClickListener,
            rightIconRes, rightVisibility
        )
    }


    open fun initNavigationByTitle(
        title: String?,
        backClickListener: View.OnClickListener? = null,
        rightClickListener: View.OnClickListener? = null,
        rightIconRes: Int = 0,
        rightVisibility: Boolean = true
    ) {

        // The layout must contain R.id.navigation_view, or this throws.
        val navigationView = findViewByIdTyped<NavigationView>(R.id.navigation_view)
        // Popping is skipped after state is saved, because an immediate pop then throws, so the
        // host is finished instead. If the fragmentManager is null the comparison is false and
        // nothing happens.
        val onClickListener = backClickListener ?: View.OnClickListener { clickedView ->
            if (!isStateSaved) {
                if (fragmentManager?.popBackStackImmediate() == false) {
                    getHostActivity().finish()
                }
            } else {
                getHostActivity().finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
        }

        navigationView.configureWithoutLeftIcon(
            title = title, leftClickListener = onClickListener,
            rightClickListener = rightClickListener,
            rightBtnRes = if (rightVisibility) rightIconRes else 0
        )
    }

    /**
     * 统一设置页面埋点.
     * @param category 事件分类
     * @param pageName 页面位置
     * @param customProperties 可选, 其他页面属性
     */
    open fun setPageTrack(category: String, pageName: String, vararg customProperties: UmsParam) {
        this.category = category
        this.pageName = pageName
        umsContext["category"] = category
        umsContext["page_name"] = pageName
        // A null value is stored as an empty string, and a param named "category" or "page_name"
        // overrides the value set just above.
        for (pro in customProperties) umsContext[pro.name] = pro.value ?: ""
    }

    /**
     * Both values are empty strings until setPageTrack has run.
     */
    open fun trackCurrentPage() = trackPageView(pageName, category)

    fun trackPageView(pageName: String, category: String) = routePage(pageName, category)

    /**
     * True whenever no composite exists, as well as after disposal.
     */
    fun isDisposed(): Boolean = disposables?.isDisposed ?: true

    override fun addDisposable(disposable: Disposable?) {
        if (disposable != null) {
            disposables?.add(disposable)
        }
    }

    open fun replaceFragment(fragment: Fragment, needBackStack: Boolean = true, tag: String? = null) {
        getHostActivity().replaceFragment(fragment, needBackStack, tag)
    }

    fun startActivityWithBundle(cls: Class<*>, bundle: Bundle?) {
        // Always uses request code 1, so results reach onActivityResult under that code.
        startActivityForResultWithBundle(cls, bundle, 1)
    }

    fun startActivityForResultWithBundle(cls: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent()
        intent.setClass(getHostActivity(), cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Returns a shallow copy, so a caller can modify it without changing this page's context.
     */
    override fun cloneUmsActionContext(): HashMap<String, String> = umsContext.clone() as HashMap<String, String>

    /**
     * 将埋点事件交给父 Fragment 处理
     */
    fun doParentUmsAction(action: String, vararg params: UmsParam) {
        val parent = parentFragment
        // If the parent is not a sink, or there is no parent, the action is silently dropped.
        if (parent is UmsActionSink) {
            parent.doUmsAction(action, *params)
        }
    }

    override fun doUmsAction(actionName: String, vararg extraProperties: UmsParam) =
        super<UmsActionSink>.doUmsAction(actionName, *extraProperties)

    /**
     * 将额外的统一页面埋点参数添加到本页面中
     * @param properties 需要添加的属性清单
     */
    fun addUmsParams(vararg properties: UmsParam) {
        for (pro in properties) umsContext[pro.name] = pro.value ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashlyticsLogger.instance.logMessage("$this onCreate")
        // Child fragments that this manager instantiates from now on go through
        // AppFragmentFactory.
        childFragmentManager.fragmentFactory = AppFragmentFactory()
        onInitArguments(savedInstanceState, arguments)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Animation choice is delegated to AnimationFactory, which also receives the view.
        return AnimationFactory.instance.loadAnimation(enter, nextAnim, view)
    }

    override fun onDestroy() {
        super.onDestroy()
        CrashlyticsLogger.instance.logMessage("$this onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CrashlyticsLogger.instance.logMessage("$this onDestroyView")
        // Nulling the field makes later addDisposable calls no-ops until the view is recreated.
        disposables?.dispose()
        disposables = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        CrashlyticsLogger.instance.logMessage("$this onPause")
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        CrashlyticsLogger.instance.logMessage("$this onResume")
        // The page view is reported on every resume, not only the first.
        trackCurrentPage()

        val color = getStatusBarColor()
        if (color != null) {
            // A custom colour gets the dark status bar style with that colour, while the default
            // colour gets the light style.
            if (color != defaultStatusColor) {
                getHostActivity().setDarkStatusBar(color)
            } else {
                getHostActivity().setLightStatusBar()
            }
        }
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CrashlyticsLogger.instance.logMessage("$this onViewCreated")
        // A fresh composite is needed because the old one was disposed when the previous view was
        // destroyed.
        disposables = CompositeDisposable()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        CrashlyticsLogger.instance.logMessage("$this setUserVisibleHint $isVisibleToUser")
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    open fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {}

    companion object {
        /**
         * Resolved once at class initialisation. Below API 23 it is lc_20_transparent via
         * DrawUtils; otherwise it is colorPrimaryDark from the application context.
         */
        val defaultStatusColor: Int = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                DrawUtils.instance.getColor(R.color.lc_20_transparent)
            }
            else -> ContextCompat.getColor(AppContextHolder.getContext(), R.color.colorPrimaryDark)
        }
    }
}
