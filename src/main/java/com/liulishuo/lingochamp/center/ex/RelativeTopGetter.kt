/*
 * Function object returning a view's top edge relative to its parent.
 */
package com.liulishuo.lingochamp.center.ex

import android.view.View

internal object RelativeTopGetter : (View) -> Int {

    override fun invoke(p1: View) :Int {
        return p1.top
    }

}
