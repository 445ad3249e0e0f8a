/*
 * A pause dialog the user cannot dismiss, which passes one of three choices (continue, reset or
 * exit) to its parent through EpisodePauseListener and then dismisses itself. The listener is
 * taken from parentFragment in onAttach and cleared in onDetach, so callbacks reach the parent
 * only while the dialog is attached. The isChallenge argument changes only the label of the
 * restart button, not what the button does.
 */
package com.liulishuo.lingochamp.learn.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.fragment.BaseDialogFragment

class EpisodePauseFragment : BaseDialogFragment() {
    /**
     * This is null outside onAttach..onDetach, and the safe calls then skip the callback.
     */
    private var listener: EpisodePauseListener? = null
    private var isChallenge = false

    companion object {
        fun newInstance(isChallenge: Boolean) = EpisodePauseFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_challenge", isChallenge)
            }
        }
    }

    override fun getLayoutId() = R.layout.learn_dialog_fragment_episode_pause

    override fun readArguments(savedInstanceState: Bundle?, args: Bundle?) {
        super.readArguments(savedInstanceState, args)

        // getBoolean already gives false for a missing key, and the elvis covers a null bundle.
        isChallenge = args?.getBoolean("is_challenge") ?: false
    }

    override fun initViews() {
        super.initViews()
        isCancelable = false
        findView<View>(R.id.btn_continue).setOnClickListener {
            // The parent is notified before the dialog is dismissed.
            listener?.onContinueRequested()
            dismiss()
        }

        findView<Button>(R.id.btn_restart).run {
            if (isChallenge) {
                setText(R.string.learn_study_restart)
            } else {
                setText(R.string.learn_study_start_over)
            }

            setOnClickListener {
                listener?.onResetRequested()
                dismiss()
            }
        }

        findView<View>(R.id.btn_quit).setOnClickListener {
            listener?.onExitRequested()
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast throws if there is no parent fragment or if the parent does not implement
        // EpisodePauseListener.
        listener = parentFragment as EpisodePauseListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
