/*
 * Function object returning a view's left edge relative to its parent.
 */
package com.liulishuo.lingochamp.center.ex

import android.view.View

internal object RelativeLeftGetter : (View) -> Int {

    override fun invoke(p1: View) :Int {
        return p1.left
    }

}
