/*
 * Shows a calendar of days with per-skill progress bars for the chosen day. setData turns each
 * DailySkillProgressModel into a DateItemModel inside DateAdapter, pads the list with disabled
 * days into whole weeks, selects the last day and reports it back to setSkillViewDate, which fills
 * the five PerformanceSPItemView rows and the month label. Tapping the month name or arrow
 * switches between the full grid and only the selected week, animating through TransitionManager
 * while DiffUtil sends the row changes. A tap on a day flows from DateViewHolder through
 * markSelected to the same selection callback.
 */
package com.liulishuo.lingochamp.mine.widget

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.build.AppContextHolder
import analytics.UmsActionSink
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.brick.util.FontUtils
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.lingochamp.mine.model.DailySkillProgressModel
import com.liulishuo.lingochamp.mine.model.PerfQualityModel
import com.liulishuo.lingochamp.mine.model.SpScore
import app.ui.DensityUtils
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.ShadowLayout
import java.util.Calendar
import java.util.Locale

class PerformanceDailySkillView(
  context: Context,
  attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

  private val monthName: TextView
  private val monthArrow: View
  /**
   * Sunday-first order matches Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, so the
   * labels sit above the grid's seven columns.
   */
  private val weekLabels = listOf("S", "M", "T", "W", "T", "F", "S")
  private val weekLabelLayout: LinearLayout
  private val dateRecycler: RecyclerView

  private val listeningItem: PerformanceSPItemView
  private val speakingItem: PerformanceSPItemView
  private val readingItem: PerformanceSPItemView
  private val vocabularyItem: PerformanceSPItemView
  private val grammarItem: PerformanceSPItemView

  private val adapter: DateAdapter

  /**
   * Starts false, so after setData only the selected week is shown until the user expands.
   */
  private var expanded = false

  companion object

  private var sceneRoot: ViewGroup? = null
  private var umsAction: UmsActionSink? = null

  init {
    inflate(context, R.layout.mine_performance_daily_skill_view, this)
    monthName = findViewById(R.id.tv_month_name)
    monthArrow = findViewById(R.id.tv_month_arrow)
    weekLabelLayout = findViewById(R.id.ll_week_label)
    dateRecycler = findViewById(R.id.rv_date)

    listeningItem = findViewById(R.id.performance_listening_item)
    speakingItem = findViewById(R.id.performance_speaking_item)
    readingItem = findViewById(R.id.performance_reading_item)
    vocabularyItem = findViewById(R.id.performance_vocabulary_item)
    grammarItem = findViewById(R.id.performance_grammar_item)

    DensityUtils.setOnSingleClickListener(monthName) { toggleExpanded() }
    DensityUtils.setOnSingleClickListener(monthArrow) { toggleExpanded() }

    // Seven columns, one per weekday; because padding ends each list on a Saturday, a run of
    // consecutive days lines up under its weekday label.
    dateRecycler.layoutManager = GridLayoutManager(context, 7)
    // No item animator, so rows changed by the diff do not animate on their own while the delayed
    // transition animates the layout.
    dateRecycler.itemAnimator = null

    // Called for the default selection in setData and again for every tapped day.
    adapter = DateAdapter {
      setSkillViewDate(it)
    }
    dateRecycler.adapter = adapter

    initWeekLabel()
  }

  private fun initWeekLabel() {
    weekLabels.forEach {
      CustomFontTextView(context, null).apply {
        setTextColor(DrawUtils.getColor(R.color.color_1e1e1e))
        text = it
        alpha = 0.3f
        textSize = 12f
        gravity = Gravity.CENTER
        typeface = FontUtils.getTypeface(AppContextHolder.getString(R.string.font_gilroy_bold),
          context)
        // Zero width with weight 1 gives each of the seven labels an equal share of the row,
        // matching the grid columns.
        layoutParams = LinearLayout.LayoutParams(
          0,
          LinearLayout.LayoutParams.WRAP_CONTENT,
          1F
        )
        weekLabelLayout.addView(this)
      }
    }
  }

  /**
   * The transition must begin before the visible items change so that TransitionManager records
   * the old layout and animates to the new one.
   */
  private fun toggleExpanded() {
    expanded = !expanded
    if (expanded) {
      monthArrow.rotation = 180f
    } else {
      monthArrow.rotation = 0f
    }

    // Falls back to this view when setTransitionRoot was never called.
    TransitionManager.beginDelayedTransition(sceneRoot ?: this)

    adapter.updateVisibleItems(expanded)
  }

  /**
   * A day with no spScore shows 0 for every skill.
   */
  private fun setSkillViewDate(dateItemModel: DateItemModel) {
    listeningItem.bindProgress(
      R.drawable.mine_bg_rect_60d3f8_radius_30dp,
      R.string.mine_premium_sp_listening,
      R.color.color_60d3f8,
      dateItemModel.spScore?.listening ?: 0f
    )
    speakingItem.bindProgress(
      R.drawable.mine_bg_rect_51da67_radius_30dp,
      R.string.mine_premium_sp_speaking,
      R.color.color_51da67,
      dateItemModel.spScore?.speaking ?: 0f
    )
    readingItem.bindProgress(
      R.drawable.mine_bg_rect_ff9613_radius_30dp,
      R.string.mine_premium_sp_reading,
      R.color.color_ff9613,
      dateItemModel.spScore?.reading ?: 0f
    )
    vocabularyItem.bindProgress(
      R.drawable.mine_bg_rect_fcd23e_radius_30dp,
      R.string.mine_premium_sp_vocabulary,
      R.color.color_fcd23e,
      dateItemModel.spScore?.vocabulary?: 0f
    )
    grammarItem.bindProgress(
      R.drawable.mine_bg_rect_f98673_radius_30dp,
      R.string.mine_premium_sp_grammar,
      R.color.color_f98673,
      dateItemModel.spScore?.grammar ?: 0f
    )
    // Only enabled days can be selected, and those always get a month from the calendar, so the
    // label is not set from a padding day.
    monthName.setText(dateItemModel.month)
  }

  /**
   * Null or empty input hides the view, which also keeps adapter.setData from throwing on an empty
   * list; the current expanded state is then reapplied to the new items.
   */
  fun setData(data: List<DailySkillProgressModel>?) {
    if (data.isNullOrEmpty()) {
      visibility = View.GONE
    } else {
      visibility = View.VISIBLE
      adapter.setData(data)
      adapter.updateVisibleItems(expanded)
    }
  }

  fun setTransitionRoot(sceneRoot: ViewGroup) {
    this.sceneRoot = sceneRoot
  }

  fun setUmsAction(umsAction: UmsActionSink) {
    this.umsAction = umsAction
  }

  /**
   * Padding days have enable false and no dayKey, month or spScore; dayOfWeek uses Calendar
   * numbering, 1 for Sunday to 7 for Saturday.
   */
  data class DateItemModel(
    var selected: Boolean,
    var enable: Boolean,
    val dayKey: String? = null,
    val month: String?,
    val dayOfMonth: Int,
    val dayOfWeek: Int,
    val spScore: SpScore?
  )

  inner class DateAdapter(
    private val selectedListener: (DateItemModel) -> Unit
  ) : RecyclerView.Adapter<DateViewHolder>() {

    private val allItems: MutableList<DateItemModel> = mutableListOf()
    /**
     * Either allItems itself or a subList view of it, so the same item objects are shared and a
     * change to selected shows up in both.
     */
    private var visibleItems: List<DateItemModel>? = null

    /** Compares the shown days before and after an expand or collapse, day by day. */
    inner class DateDiffCallback(
      private val adapter: DateAdapter,
      private val oldData: List<DateItemModel>?
    ) : DiffUtil.Callback() {
      override fun getOldListSize() = oldData?.size ?: 0
      override fun getNewListSize() = adapter.visibleItems?.size ?: 0
      /**
       * Padding days have a null dayKey, so they are matched by day of month alone.
       */
      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldData!![oldItemPosition].dayKey == adapter.visibleItems!![newItemPosition].dayKey &&
          oldData[oldItemPosition].dayOfMonth == adapter.visibleItems!![newItemPosition].dayOfMonth
      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldData!![oldItemPosition] == adapter.visibleItems!![newItemPosition]
    }

    /**
     * Clears selected on every other visible day, rebinds all rows and then updates the skill
     * rows; the collapsed week always holds the old selection, so exactly one day stays selected.
     */
    private fun markSelected(dateItemModel: DateItemModel?) {
      dateItemModel ?: return
      visibleItems?.forEach {
        it.selected = it == dateItemModel
      }
      notifyDataSetChanged()
      selectedListener(dateItemModel)
    }

    override fun getItemCount(): Int {
      return visibleItems?.size ?: 0
    }

    /**
     * Rebuilds the whole grid from scratch and throws on an empty list.
     */
    fun setData(sourceData: List<DailySkillProgressModel>) {
      if (sourceData.isEmpty()) {
        throw IllegalArgumentException("empty skill progress data")
      }

      allItems.clear()

      val cal = Calendar.getInstance()

      for (index in sourceData.indices) {
        val model = sourceData[index]
        val spScore = PerfQualityModel.getSingleSPScore(model.skillList)
        // A dayKey that is not eight characters leaves cal on its previous date, which is the
        // current time for the first entry.
        setCalendarFromDayKey(cal, model.dayKey)
        // The last day of the source data is selected by default
        val isSelected = index == sourceData.size - 1
        val item =
          DateItemModel(
            isSelected,
            true,
            model.dayKey,
            cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()),
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.DAY_OF_WEEK),
            spScore
          )
        allItems.add(item)
      }

      setCalendarFromDayKey(cal, sourceData.last().dayKey)
      val currentTimestamp = cal.timeInMillis

      // Fill the rest of the last week with disabled days
      val daysAfterSelectedDate = 7 - allItems.last().dayOfWeek
      if (daysAfterSelectedDate >= 1) {
        (1..daysAfterSelectedDate).forEach { day ->
          cal.timeInMillis = currentTimestamp + day * DateUtils.DAY_IN_MILLIS
          val item = DateItemModel(
            false,
            false,
            dayOfMonth = cal.get(Calendar.DAY_OF_MONTH),
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK),
            spScore = null,
            month = null
          )
          allItems.add(item)
        }

      }

      setCalendarFromDayKey(cal, sourceData.first().dayKey)
      val firstDayTimestamp = cal.timeInMillis

      // Prepend disabled days so the grid shows five or six full weeks
      val requiredItemCount = if (allItems.size < 35) {
        35
      } else {
        42
      }
      val itemCountShouldAddBeforeDate = requiredItemCount - allItems.size

      if (itemCountShouldAddBeforeDate >= 1) {
        (1..itemCountShouldAddBeforeDate).forEach { day ->
          cal.timeInMillis = firstDayTimestamp - day * DateUtils.DAY_IN_MILLIS
          val item = DateItemModel(
            false,
            false,
            dayOfMonth = cal.get(Calendar.DAY_OF_MONTH),
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK),
            spScore = null,
            month = null
          )
          // Day 1 is inserted first and each later, earlier day goes in front of it, so the list
          // stays in ascending date order.
          allItems.add(0, item)
        }

      }

      // The last source day was marked selected above, so this always finds one item.
      val defaultSelectedItem = allItems.first {
        it.selected
      }
      // Fires before the list is shown, so the skill rows and month label match the default day
      // immediately.
      selectedListener(defaultSelectedItem)

      visibleItems = allItems

      notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): DateViewHolder {
      return DateViewHolder(parent) {
        markSelected(it)
      }
    }


    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
      visibleItems?.let {
        holder.bind(it[position])
      }

    }

    /**
     * Collapsed example: a selected day at index 40 that is a Wednesday (4) gives subList(37, 44),
     * covering its Sunday through its Saturday; this relies on the days being consecutive so that
     * whole weeks exist around it.
     */
    fun updateVisibleItems(expanded: Boolean) {
      val oldData = visibleItems
      // Collapsed: only the week that contains the selected day
      val newData =
      if (expanded) {
        allItems
      } else {
        val selectedItem = allItems.first { it.selected }
        val selectedItemIndex = allItems.indexOf(selectedItem)
        allItems.subList(
          selectedItemIndex - selectedItem.dayOfWeek + 1,
          selectedItemIndex + 7 - selectedItem.dayOfWeek + 1
        )
      }

      visibleItems = newData

      val callback =
      DateDiffCallback(this, oldData)
      // Compares the previous visible list with the new one and sends inserts and removals to the
      // adapter, which the layout transition then animates.
      DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this)
    }


    // dayKey is expected as yyyyMMdd
    private fun setCalendarFromDayKey(cal: Calendar, dayKey: String) {
      if (dayKey.length != 8) return
      val year = dayKey.substring(0, 4).toInt()
      val month = dayKey.substring(4, 6).toInt() - 1
      val day = dayKey.substring(6, 8).toInt()
      // Kotlin's indexed set calls Calendar.set(year, month, date) and keeps the time of day
      // already in cal.
      cal[year, month] = day
    }
  }

  inner class DateViewHolder(
    parent: ViewGroup,
    private val clickListener: (DateItemModel) -> Unit
  ) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
      .inflate(R.layout.mine_performance_date_item, parent, false)
  ) {

    private val shadowLayout: ShadowLayout = itemView.findViewById(R.id.item_shadow_layout)
    private val dateText: TextView = itemView.findViewById(R.id.tv_date)

    /**
     * Set in bind before any click listener is attached, so a tap always reads the day currently
     * bound.
     */
    private lateinit var dateItem: DateItemModel

    /**
     * One listener per holder; it reads dateItem at tap time, so it stays correct when the holder
     * is recycled.
     */
    private val listener = DateClickListener(this)

    /** A tap on an enabled, unselected day hands that day to the adapter's listener. */
    inner class DateClickListener(private val holder: DateViewHolder) : View.OnClickListener {
      override fun onClick(v: View) {
        holder.clickListener(holder.dateItem)
      }
    }

    /**
     * Three looks: disabled days are grey and not clickable, enabled unselected days are dark and
     * clickable, and the selected day is white on a gradient with a shadow.
     */
    fun bind(item: DateItemModel) {
      this.dateItem = item
      dateText.text = item.dayOfMonth.toString()
      if (!item.enable) {
        // Listeners and backgrounds are reset in each branch because a recycled holder may still
        // carry the state of a previous day.
        itemView.setOnClickListener(null)
        shadowLayout.setShadowEnable(false)
        dateText.setTextColor(DrawUtils.getColor(R.color.color_9f9f9f))
        dateText.setBackgroundResource(0)
      } else if (!item.selected) {
        itemView.setOnClickListener(listener)
        shadowLayout.setShadowEnable(false)
        dateText.setTextColor(DrawUtils.getColor(R.color.color_1e1e1e))
        dateText.setBackgroundResource(0)
      } else {
        // The selected day has no listener, so tapping it again does nothing.
        itemView.setOnClickListener(null)
        shadowLayout.setShadowEnable(true)
        dateText.setTextColor(0xffffffff.toInt())
        dateText.setBackgroundResource(R.drawable
          .mine_bg_oval_gradient_26d07c_a8ec3b)

      }
    }
  }
}
