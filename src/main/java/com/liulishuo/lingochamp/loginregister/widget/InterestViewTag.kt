package com.liulishuo.lingochamp.loginregister.widget

import android.widget.CheckedTextView

/**
 * One tag of InterestViewGroup (written from it, its only user): the shown text, the key matched
 * against the selected keys, and the view and view id the group last bound it to.
 */
class InterestViewTag(val key: String, val text: String) {
    var id: Int = 0
    var view: CheckedTextView? = null
}
