package com.liulishuo.lingochamp.pc.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The container of a level report's figures. */
class LevelReportWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
