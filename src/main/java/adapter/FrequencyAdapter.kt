/*
 * Binds WeekdayTime items into day rows. Each row takes its text from nameOf, its selected state
 * from the item and its enabled state from one adapter-wide flag.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.center.model.WeekDays
import com.liulishuo.lingochamp.sp.R
import com.liulishuo.ui.adapter.BaseRecyclerAdapter
import model.WeekdayTime

/**
 * The days of the study-plan frequency list: each day shows its short name and is marked while
 * picked; a plan that cannot be changed shows the days dimmed.
 */
class FrequencyAdapter(context: Context) : BaseRecyclerAdapter<WeekdayTime, FrequencyAdapter.DayHolder>(context) {

    /**
     * Defaults to true. setSelectable does not notify, so only rows bound after the call pick up
     * the new value.
     */
    private var selectable = true

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayView: TextView = view.findViewById(R.id.tv_weekday)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder =
        DayHolder(getInflater().inflate(R.layout.sp_item_weekday, parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A null item leaves the row unbound.
        val item = getItem(position) ?: return
        holder.dayView.setText(nameOf(item.weekday))
        // Selected and enabled are independent, so a picked day of a fixed plan shows as both
        // selected and disabled.
        holder.dayView.isSelected = item.isSelected
        holder.dayView.isEnabled = selectable
    }

    /**
     * Used as an expression with no else, so the when must cover every WeekDays entry; a new entry
     * fails to compile until it gets a string here.
     */
    private fun nameOf(day: WeekDays): Int = when (day) {
        WeekDays.MON -> R.string.sp_weekday_mon
        WeekDays.TUE -> R.string.sp_weekday_tue
        WeekDays.WED -> R.string.sp_weekday_wed
        WeekDays.THUR -> R.string.sp_weekday_thu
        WeekDays.FRI -> R.string.sp_weekday_fri
        WeekDays.SAT -> R.string.sp_weekday_sat
        WeekDays.SUN -> R.string.sp_weekday_sun
    }
}
