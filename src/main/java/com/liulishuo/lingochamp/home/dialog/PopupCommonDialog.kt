/*
 * Shows a popup dialog whose layout and views come from a PopupViewProvider and whose text and
 * cover image come from a PopupSettingModel. create packs the page type and settings into the
 * arguments bundle, and readArguments reads them back into config and pageType. setViewProvider
 * has to be called before getLayoutId runs, because without a provider that method falls back to
 * an empty layout. initViews asks the provider for each view and fills only the views it returns.
 * Showing the dialog logs a dialog_show event built from the config and the page type.
 */
package com.liulishuo.lingochamp.home.dialog

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.liulishuo.lingochamp.home.R
import com.liulishuo.lingochamp.home.model.PopupSettingModel
import com.liulishuo.ui.fragment.BaseDialogFragment
import analytics.UmsTracker
import glide.image.ImageLoader

// 调用create时完成传值操作
class PopupCommonDialog : BaseDialogFragment() {
    private var viewProvider: PopupViewProvider? = null
    private var config: PopupSettingModel? = null
    private var pageType: String = ""

    /**
     * Builds the analytics fields: three fixed keys, the config code (empty if there is no
     * config), the show time in whole seconds, and the group id as text.
     */
    private fun buildEventParams(): HashMap<String, String> {
        val params = hashMapOf("category" to "lingochamp",
                "page_name" to "popup",
                "page_type" to pageType)

        val timestamp = System.currentTimeMillis() / 1000

        params["config_id"] = config?.code ?: ""
        params["popup_time"] = timestamp.toString()
        params["group_ids"] = config?.groupId.toString()

        return params
    }

    override fun getLayoutId(): Int {
        return viewProvider?.layoutId ?: R.layout.dialog_fragment_empty
    }

    override fun getStatusBarColor(): Int {
        return Color.parseColor("#99000000")
    }

    override fun readArguments(savedInstance: Bundle?, bundle: Bundle?) {
        super.readArguments(savedInstance, bundle)
        // A stored value that is not a PopupSettingModel leaves config null, and a missing page
        // type keeps the empty default.
        bundle?.getSerializable(BUNDLE_POPSETTING)?.let {
            config = it as? PopupSettingModel
        }
        bundle?.getString(BUNDLE_PAGETYPE)?.let {
            pageType = it
        }
    }

    override fun initViews() {
        super.initViews()

        viewProvider?.let {
            it.getCoverView(mContentView)?.apply {
                ImageLoader.load(this, config?.content?.coverUrl)
            }

            it.getTitleView(mContentView)?.apply {
                text = config?.content?.title ?: ""
            }

            it.getContentView(mContentView)?.apply {
                text = config?.content?.content ?: ""
            }

            // Any view type can serve as the button. Only a TextView gets the button text, but
            // every returned button gets the click listener.
            it.getButtonView(mContentView)?.let {
                if (it is TextView) {
                    it.text = config?.content?.buttonText ?: ""
                }
                it.setOnClickListener(PopupButtonClickListener(this))
            }

            it.getCloseView(mContentView)?.setOnClickListener(PopupCloseClickListener(this))
        }

    }

    fun setViewProvider(provider: PopupViewProvider) {
        viewProvider = provider
    }

    override fun showWithFlags(manager: androidx.fragment.app.FragmentManager, tag: String?, fullWidth: Boolean, fullHeight: Boolean) {
        UmsTracker.track("dialog_show", buildEventParams())

        super.showWithFlags(manager, tag, fullWidth, fullHeight)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val BUNDLE_POPSETTING = "BUNDLE_POPSETTING"
        private val BUNDLE_PAGETYPE = "BUNDLE_PAGETYPE"
        fun create(pageType: String, popSetting: PopupSettingModel): PopupCommonDialog {
            val dialog = PopupCommonDialog()

            val bundle = Bundle()
            bundle.putString(BUNDLE_PAGETYPE, pageType)
            bundle.putSerializable(BUNDLE_POPSETTING, popSetting)

            dialog.arguments = bundle

            return dialog
        }

        fun getConfig(dialog: PopupCommonDialog) = dialog.config

        fun getEventParams(dialog: PopupCommonDialog) = dialog.buildEventParams()
    }
}
