/*
 * Shows a problem-report screen that lets the user pick reasons and add free text, then submits
 * them. onInitArguments fills the fields from the argument bundle, and onLazyInit reads those
 * fields to build the page, so it must run after them. The options come from the source and are
 * shown either as limited checkboxes or as a single-choice radio group. Listeners record the
 * user's picks in each option's isSelected flag, and the submit handler reads those flags.
 * Submitting tracks the event, sends the report through ReportSubmitter, shows a toast and
 * finishes the host activity.
 */
package com.liulishuo.center.report

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import analytics.SensorsTracker
import analytics.UmsTracker
import app.build.AppContextHolder
import app.util3.dpToPxInt
import app.util3.setDebouncedClickListener
import toast.ToastHelper
import com.liulishuo.center.R
import com.liulishuo.center.report.model.ReasonOptionModel
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.NavigationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Locale

class MoreReportFragment : BaseFragment() {
    companion object Factory {
        /**
         * The bundle is attached unchanged as the fragment arguments; its keys are read in
         * onInitArguments.
         */
        fun newInstance(args: Bundle?): MoreReportFragment {
            return MoreReportFragment().apply { arguments = args }
        }
    }

    private var moreSource: MoreSource = MoreSource.UNKNOWN
    private var showStyle: ShowStyle = ShowStyle.UNKNOWN
    private var isMultiChoice = false
    private var translation: String = ""
    /**
     * Options for the current source; each item's isSelected flag is the only record of what the
     * user picked, shared by the option listeners and the submit handler.
     */
    private var reasonOptions: List<ReasonOptionModel> = emptyList()
    /**
     * Extra tracking fields passed to UmsTracker on close and to submitReport on submit; it stays
     * empty when the bundle has no map.
     */
    private var umsMap: HashMap<String, String> = hashMapOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_more_report
    }

    override fun onInitArguments(savedInstanceState: Bundle?, bundle: Bundle?) {
        super.onInitArguments(savedInstanceState, bundle)

        // getInt with a default never returns null, so this block runs whenever the bundle exists,
        // even without the key, and then resolves the UNKNOWN ordinal. The multi-choice mode and
        // the option list are both derived from the source.
        bundle?.getInt("EXTRA_SOURCE", MoreSource.UNKNOWN.ordinal)?.also {
            moreSource = ReportStyles.findSource(it)
            isMultiChoice = ReportStyles.isSpecialSource(moreSource)
            reasonOptions = ReasonOptionModel.produceOptions(moreSource)
        }

        bundle?.getInt("EXTRA_SHOW_STYLE", ShowStyle.UNKNOWN.ordinal)?.also {
            showStyle = ReportStyles.findShowStyle(it)
        }

        // The map is replaced only when the extra is present. Otherwise the activity_type and
        // lesson_id lookups on submit fall back to empty strings.
        bundle?.getSerializable("EXTRA_UMSMAP")?.also {
            umsMap = it as HashMap<String, String>
        }

        bundle?.getString("EXTRA_TRANSLATE")?.also {
            translation = it
        }
    }

    override fun onLazyInit() {
        super.onLazyInit()

        SensorsTracker.track2(
            "ReportProblemPageShow",
            mapOf(
                "requirement_id" to 65,
                "track_sign" to "aLingochampReport.b464.view.ReportProblemPageShow",
                "report_page_enter_from" to moreSource.name
            )
        )

        setupNavigation()
        setupTitle()
        // Sources that ReportStyles marks as special get checkboxes with a selection limit; all
        // other sources get a single-choice radio group.
        if (isMultiChoice) {
            setupMultiCheckboxes()
        } else {
            setupRadioOptions()
        }
        updateDescription()
        setupSubmitButton()
    }

    override fun getStatusBarColor(): Int? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupNavigation() {
        // Multi-choice pages get an empty navigation title. The back click logs a close event
        // whose name depends on the source, then finishes the host activity.
        this.initNavigationByTitle(
            if (isMultiChoice) "" else AppContextHolder.getString(R.string.send_feedbacks),
            backClickListener = View.OnClickListener {

                val eventName = when (moreSource) {
                    MoreSource.PT_EXIT_REPORT -> "pt_exit_report_close"
                    else -> "click_report_close"
                }
                UmsTracker.onUserAction(
                    eventName,
                    umsMap
                )

                mContext.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        )

        // The popup style swaps the back arrow for a close icon.
        if (showStyle == ShowStyle.POPUP) {
            requireView().findViewById<NavigationView>(R.id.navigation_view)
                .setLeftBtnRes(R.drawable.ic_close)
        }
    }

    private fun setupSubmitButton() {
        requireView().findViewById<CustomFontTextView>(R.id.tv_submit).setDebouncedClickListener {
            // The missing-key fallbacks keep the tracked values non-null.
            val activityType = umsMap["activity_type"] ?: ""
            val lessonId = umsMap["lesson_id"] ?: ""
            val additional = requireView().findViewById<EditText>(R.id.et_feedback).text.toString()
            val feedbacks = reasonOptions.filter { it.isSelected }
            // Both names are uppercased with Locale.ROOT so the result does not change with the
            // device language.
            val priorityName = with(ReportSubmitter) { feedbacks.resolvePriority() }
                .name.uppercase(Locale.ROOT)
            val problemTypeName = with(ReportSubmitter) { feedbacks.resolveTickType() }
                .name.uppercase(Locale.ROOT)
            SensorsTracker.track2(
                "ReportProblemSubmit", mapOf(
                    "requirement_id" to 65,
                    "track_sign" to "aLingochampReport.b464.c465.click.ReportProblemSubmit",
                    "report_priority" to priorityName,
                    "report_problem_type" to problemTypeName,
                    "report_page_enter_from" to moreSource.name,
                    "report_problem_text" to additional,
                    "report_problem_reason" to with(ReportSubmitter) { feedbacks.firstEnReason() },
                    "activity_type" to activityType,
                    "lesson_id" to lessonId
                )
            )
            // This removes the key from the field map itself, before the map is handed to the
            // submitter.
            umsMap.remove("action")
            ReportSubmitter.submitReport(moreSource, feedbacks, additional, umsMap)
            ToastHelper.show(context, R.string.vc_report_success)
            activity?.finish()

        }
    }

    /**
     * The checks run in order of precedence: the PT exit source wins over the full-style
     * multi-choice title, and every other case hides the title.
     */
    private fun setupTitle() {
        requireView().findViewById<CustomFontTextView>(R.id.tv_title).visibility = View.VISIBLE
        if (moreSource == MoreSource.PT_EXIT_REPORT) {
            requireView().findViewById<CustomFontTextView>(R.id.tv_title)
                .setText(R.string.pt_feedback_question1)
        } else if (showStyle == ShowStyle.FULL && isMultiChoice) {
            requireView().findViewById<CustomFontTextView>(R.id.tv_title)
                .setText(R.string.learn_experience_collect_title)
        } else {
            requireView().findViewById<CustomFontTextView>(R.id.tv_title).visibility = View.GONE
        }
    }

    /**
     * byChoice is true only while the translation-error radio option is checked. In that case the
     * label switches to subtitle feedback and the input is prefilled with the passed translation.
     * For VC_SUBTITLE without that choice, the label and input are INVISIBLE, so they keep their
     * layout space. For example, a VC_SUBTITLE page hides both at first, shows them when
     * translation error is checked, and hides them again when another option is picked.
     */
    private fun updateDescription(byChoice: Boolean = false) {
        if (moreSource == MoreSource.VC_SUBTITLE && !byChoice) {
            requireView().findViewById<CustomFontTextView>(R.id.tv_option_desc).visibility =
                View.INVISIBLE
            requireView().findViewById<EditText>(R.id.et_feedback).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<CustomFontTextView>(R.id.tv_option_desc).visibility =
                View.VISIBLE
            requireView().findViewById<EditText>(R.id.et_feedback).visibility = View.VISIBLE
        }
        if (byChoice) {
            requireView().findViewById<CustomFontTextView>(R.id.tv_option_desc)
                .text = getString(R.string.video_subtitle_feedback)
            requireView().findViewById<EditText>(R.id.et_feedback)
                .setText(translation)
        } else {
            if (moreSource == MoreSource.PT_EXIT_REPORT) {
                requireView().findViewById<CustomFontTextView>(R.id.tv_option_desc)
                    .text = getString(R.string.pt_feedback_question2)
                requireView().findViewById<EditText>(R.id.et_feedback).hint =
                    getString(R.string.pt_feedback_question2_tips)
            } else if (showStyle == ShowStyle.FULL && isMultiChoice) {
                requireView().findViewById<CustomFontTextView>(R.id.tv_option_desc)
                    .text = getString(R.string.more_suggestion)
                requireView().findViewById<EditText>(R.id.et_feedback).hint =
                    getString(R.string.more_suggestion_guide)
            } else {
                requireView().findViewById<CustomFontTextView>(R.id.tv_option_desc)
                    .text = getString(R.string.additional_description)
                requireView().findViewById<EditText>(R.id.et_feedback).hint =
                    getString(R.string.additional_description_guide)
            }
        }
    }

    private fun setupMultiCheckboxes() {
        // The value returned for the source is used as the maximum number of checked boxes.
        val maxCount = ReportStyles.getPriority(moreSource)
        requireView().findViewById<LinearLayout>(R.id.ll_multi_checkbox).visibility = View.VISIBLE
        reasonOptions.forEachIndexed { index, item ->
            val checkBox = AppCompatCheckBox(mContext).apply {
                // View ids are the option indexes, starting at 0.
                id = index
                text = item.reason
                setBackgroundResource(0)
                setButtonDrawable(null)
                textSize = 14f
                setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.selector_multi_choose_report_reason, 0, 0, 0
                )
                compoundDrawablePadding = 16.dpToPxInt()
                setOnCheckedChangeListener { buttonView, isChecked ->
                    // Count taken before this change; a new check beyond the limit is undone
                    val selectedCount = reasonOptions.count { it.isSelected }
                    if (selectedCount >= maxCount && isChecked) {
                        // Unchecking here calls this listener again with isChecked false, which
                        // takes the else branch. For example, with a limit of 3 and 3 already
                        // selected, checking a fourth box reverts it, and the re-entry leaves its
                        // option unselected and recounts 3.
                        buttonView.isChecked = false
                    } else {
                        item.isSelected = isChecked

                        // This is the count after the change, recounted from the options. For
                        // example, with 2 already selected, checking a third gives 3 and
                        // unchecking one gives 1.
                        val selectCount = reasonOptions.count { it.isSelected }
                        requireView().findViewById<CustomFontTextView>(R.id.tv_submit)
                            .isEnabled = selectCount > 0
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_multi_checkbox)
                .addView(
                    checkBox,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.setMargins(0, 20.dpToPxInt(), 0, 0)
                    })
        }
    }

    private fun setupRadioOptions() {
        // The group listener is set before the buttons are added, and it only ever enables submit,
        // so submit stays disabled until the first pick.
        requireView().findViewById<RadioGroup>(R.id.rg_report_reason)
            .also { it.visibility = View.VISIBLE }.setOnCheckedChangeListener { group, checkedId ->
                requireView().findViewById<CustomFontTextView>(R.id.tv_submit)
                    .isEnabled = true
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            }
        reasonOptions.forEachIndexed { index, item ->
            val radioButton = RadioButton(context).apply {
                // Because each id equals the option's index, the group's checkedId is that index.
                id = index
                text = item.reason
                setBackgroundResource(0)
                setButtonDrawable(0)
                textSize = 14f
                setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.selector_single_choose_report_reason, 0, 0, 0
                )
                compoundDrawablePadding = 16.dpToPxInt()
                // RadioGroup unchecks the previously checked button, which fires that button's
                // listener with false, so only one option keeps isSelected set.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    item.isSelected = isChecked
                    // The translation-error option is recognised by comparing its displayed text
                    // with the string resource.
                    if (item.reason == getString(R.string.translation_error)) {
                        if (isChecked) {
                            updateDescription(true)
                        } else {
                            updateDescription(false)
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                }
            }
            requireView().findViewById<RadioGroup>(R.id.rg_report_reason)
                .addView(
                    radioButton,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.setMargins(0, 20.dpToPxInt(), 0, 0)
                    })
        }
    }
}
