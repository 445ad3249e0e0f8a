/*
 * Shows a non-cancelable loading dialog on a transparent window, with a text that rotates through
 * three string resources. onCreate shows the current tip and starts the loop. Each loop step posts
 * a two-second delayed callback on the tip view that advances the text, then reschedules itself
 * while the dialog is showing or clears the looping flag so onStart can restart it.
 */
package com.liulishuo.premium.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.liulishuo.premium.R

class PurchaseDialog(context: Context) : AlertDialog(context) {
    private var tipIndex = 0
    private var looping = false

    private val tipTexts = listOf(R.string.pay_loading_tip1, R.string.pay_loading_tip2, R.string.pay_loading_tip3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_purchase_loading)
        findViewById<TextView>(R.id.tv_tips)?.apply {
            // tipIndex is never reset, so a dialog that is shown again continues from its last
            // tip.
            setText(tipTexts[tipIndex % tipTexts.size])
        }
        // Sets looping before Dialog.show calls onStart, so onStart's check does not start a
        // second loop.
        loopTips()
        setCancelable(false)
    }

    // Restarts the rotation when the dialog is shown again after the loop has ended.
    override fun onStart() {
        super.onStart()
        if (!looping) loopTips()
    }

    // Cycles through the tip texts every two seconds while the dialog is showing.
    private fun loopTips() {
        looping = true
        findViewById<TextView>(R.id.tv_tips)?.postDelayed(
            {
                findViewById<TextView>(R.id.tv_tips)?.apply {
                    // Pre-increment then modulo keeps the index in range, so with three tips,
                    // index 3 becomes 4 and shows tip 4 % 3 = 1.
                    setText(tipTexts[++tipIndex % tipTexts.size])
                }

                if (isShowing) loopTips() else looping = false
            },
            2_000
        )
    }
}
