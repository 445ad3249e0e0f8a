/*
 * Shows LevelScoreGradeModel rows in a RecyclerView. setItems replaces the whole list and redraws
 * it, every row is inflated from one layout, and the view holder copies icon, title and score into
 * that row's views. Until setItems is called, the adapter reports zero rows.
 */
package levelscore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.lt.R
import com.liulishuo.lingochamp.lt.model.LevelScoreGradeModel

class LevelScoreGradeAdapter : RecyclerView.Adapter<LevelScoreGradeAdapter.ScoreViewHolder>() {
    private var items: List<LevelScoreGradeModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.lt_level_score_grade_item, parent, false)
        return ScoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        // items is non-null whenever a position is bound, since getItemCount returns 0 while it is
        // null.
        holder.bind(items?.get(position))
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setItems(items: List<LevelScoreGradeModel>) {
        this.items = items
        // Redraws every row, because no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }

    inner class ScoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById returns null when the layout lacks the id, so each view is nullable and is
         * set through ?.
         */
        private var iconIv: AppCompatImageView? = itemView.findViewById(R.id.lt_score_icon)
        private var title: AppCompatTextView? = itemView.findViewById(R.id.lt_score_title)
        private var info: AppCompatTextView? = itemView.findViewById(R.id.lt_score_info)

        fun bind(model: LevelScoreGradeModel?) {
            // A null model leaves a recycled row showing its previous content.
            if (model == null) {
                return
            }

            iconIv?.setImageResource(model.icon)
            title?.text = model.title
            info?.text = model.score
        }
    }
}
