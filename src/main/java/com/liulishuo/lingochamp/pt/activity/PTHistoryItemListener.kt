package com.liulishuo.lingochamp.pt.activity

import com.liulishuo.lingochamp.pt.data.PTHistoryViewModel
import com.liulishuo.ui.adapter.RetryCallback

/** Retry from the history list's load-more footer: loads the failed page again. */
class PTHistoryItemListener(private val viewModel: PTHistoryViewModel) : RetryCallback {
    override fun retry() {
        viewModel.retry()
    }
}
