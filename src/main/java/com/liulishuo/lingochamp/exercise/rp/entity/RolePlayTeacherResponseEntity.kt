/*
 * Shows the teacher response as the full dialogue in a list. The list is hidden at construction.
 * `showResponse` sets `needLookupWhenTr` on the shared config, then, on subscription, hides the
 * other views and attaches a new adapter. Each row shows a left or right layout, an avatar and
 * clickable words. The click handler reads the same config flag, so word lookup is only enabled
 * once the response has been requested.
 */
package com.liulishuo.lingochamp.exercise.rp.entity

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import entity.TeacherResponseEntity
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.rp.RolePlayData
import com.liulishuo.lingochamp.exercise.rp.RolePlaySingleSentence
import lookup.ExerciseLookup
import com.liulishuo.ui.utils.DictTextClickAppender
import glide.image.ImageLoader
import plugin.PluginRegistry
import rx.Completable
import rx.Observable

class RolePlayTeacherResponseEntity(private val data: RolePlayData,
                                    private val recyclerView: RecyclerView,
                                    private val otherView: Array<View>,
                                    private val activityConfig: ActivityConfig
) : TeacherResponseEntity {

    /**
     * Binds one row per entry in `data.sentences`, in list order.
     */
    private class RollPlayAdapter(private val context: Context,
                                  private val data: RolePlayData,
                                  private val activityConfig: ActivityConfig) : RecyclerView.Adapter<RollPlayAdapter.Holder>() {

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val avatarView = itemView.findViewById<ImageView>(R.id.role_play_avatar)
            private val contentView = itemView.findViewById<TextView>(R.id.role_play_content)

            fun updateView(sentence: RolePlaySingleSentence) {
                // User-role sentences show the left avatar path and all other sentences show the
                // right one.
                ImageLoader.load(avatarView, if (sentence.isUserRole) data.rolePlayLeftAvatarPath else data.rolePlayRightAvatarPath)
                contentView.text = DictTextClickAppender.appendClickableWords(sentence.scorerSentence.text) {
                    // Both flags must be true; `needLookupWhenTr` is only set by `showResponse`.
                    // Returning true launches word practice, and returning false leaves the click
                    // unhandled here.
                    if (activityConfig.needLookupWhenTr && activityConfig.needLookup) {
                        (contentView.context as ExerciseLookup).setPauseDialogEnabled(false)
                        (contentView.context as ExerciseLookup).onPauseRequested()
                        PluginRegistry.getWord().launchWordPractice(contentView.context, it, "PREMIUM_COURSE",
                                (contentView.context as ExerciseLookup).lookupSource(), "LEARN_PROGRESS")
                        true
                    } else {
                        false
                    }
                }
                // The transparent highlight hides the tap highlight on words. `LinkMovementMethod`
                // is needed for the clickable spans to receive taps.
                contentView.highlightColor = Color.TRANSPARENT
                contentView.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.updateView(data.sentences[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(context)
            // View type 0 inflates the left layout; any other type inflates the right one.
            return if (viewType == 0)
                Holder(inflater.inflate(R.layout.view_role_play_item_left, parent, false))
            else
                Holder(inflater.inflate(R.layout.view_role_play_item_right, parent, false))
        }

        override fun getItemCount(): Int = data.sentences.size

        // User-role sentences use the left layout (type 0), others the right one.
        override fun getItemViewType(position: Int): Int = if (data.sentences[position].isUserRole) 0 else 1

    }

    init {
        // Hidden until `showResponse` is subscribed.
        recyclerView.visibility = View.GONE
    }

    /**
     * Each call hides every view in `otherView` and attaches a new adapter and layout manager, so
     * calling it twice rebuilds the list.
     */
    private fun showRecyclerView() {
        otherView.forEach { it.visibility = View.GONE }
        recyclerView.visibility = View.VISIBLE
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = RollPlayAdapter(recyclerView.context, data, activityConfig)
    }

    override fun showResponse(): Observable<Boolean> {
        // Set when this method is called, before subscription, so lookup can be enabled even if
        // the returned stream is never subscribed.
        activityConfig.needLookupWhenTr = true
        // `fromAction` delays `showRecyclerView` until subscription. The converted stream emits no
        // `Boolean`, only completion or an error.
        return Completable.fromAction { showRecyclerView() }.toObservable()
    }

}
