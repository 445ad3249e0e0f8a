/*
 * Builds two text rows in code from PremiumInterestHelper's cached data: the owned levels joined
 * as, e.g., [1, 3] giving "Lv.1, Lv.3", and an expiry line. The expiry line shows a lifetime
 * string, a formatted date, or nothing.
 */
package com.liulishuo.lingochamp.mine.fragment

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.model.premium.PremiumSummaryModel

/**
 * The premium board PremiumDashBoardActivity hosts. No API serves study stats for it, so it shows
 * what the cached premium summary holds: the premium course levels owned and until when.
 */
class PremiumDashBoardFragment : Fragment() {

    companion object {
        fun newInstance(extras: Bundle?) = PremiumDashBoardFragment().apply { arguments = extras }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // joinToString separates with ", "; an empty level list yields an empty string inside the
        // levels text.
        val levels = PremiumInterestHelper.getPcInterestLevels().joinToString { "Lv.$it" }
        val expiredAt = PremiumInterestHelper.getPcExpiredAt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = getString(R.string.mine_premium_dashboard_levels, levels) })
            addView(TextView(context).apply {
                // The lifetime value is checked first, so it is never formatted as a date; zero or
                // a negative value leaves the line empty.
                text = when {
                    expiredAt == PremiumSummaryModel.LIFETIME_EXPIRE_AT -> getString(R.string.mine_premium_dashboard_lifetime)
                    // expiredAt is in seconds; multiplying by 1000 gives the milliseconds the
                    // formatter takes, in the user's locale date format.
                    expiredAt > 0 -> getString(R.string.mine_premium_dashboard_expire,
                        DateFormat.getDateFormat(context).format(expiredAt * 1000))
                    else -> ""
                }
            })
        }
    }
}
