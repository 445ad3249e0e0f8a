/*
 * Shows a sentence in a TextView whose words are clickable. It starts hidden, with alpha 0, or
 * GONE when the text is null or empty. Clicking a word, when both lookup flags are set, pauses the
 * exercise and opens word practice through PluginRegistry. show springs the text in, while dismiss
 * emits true at once.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import anim.AnimUtils
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.ui.utils.DictTextClickAppender
import entity.Answerable
import lookup.ExerciseLookup
import plugin.PluginRegistry
import rx.Completable
import rx.Observable

class SentencePresenterEntity(
  text: String?,
  private val textView: TextView,
  private var activityConfig: ActivityConfig
): Answerable {
  init {
    // Null text is treated as an empty string. The click handler returns true only when it opened
    // word practice, and false otherwise.
    val spannable = DictTextClickAppender.appendClickableWords(text ?: "") { word ->
      if (activityConfig.needLookupWhenTr && activityConfig.needLookup) {
        (textView.context as ExerciseLookup).apply {
          setPauseDialogEnabled(false)
          onPauseRequested()

          PluginRegistry.getWord().launchWordPractice(
            textView.context,
            word,
            "PREMIUM_COURSE",
            lookupSource(),
            "LEARN_PROGRESS"
          )
          return@appendClickableWords true
        }
      }
      return@appendClickableWords false
    }

    textView.text = spannable
    // A transparent highlight keeps a tapped word from showing a coloured press background.
    textView.highlightColor = Color.TRANSPARENT
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.alpha = 0F
    val visibility = if(text.isNullOrEmpty()) View.GONE else View.VISIBLE
    textView.visibility = visibility
  }

  override fun show(): Observable<Boolean> {
    // wait for sentence displayed
    return Completable.fromEmitter { c ->
      if (textView.visibility == View.VISIBLE) {
        AnimUtils.springInThen(textView, AnimUtils.createSpringSystem()) {
          c.onCompleted()
        }
      } else {
        c.onCompleted()
      }
    }
      .toObservable()
  }

  override fun dismiss(): Observable<Boolean> {
    return Observable.just(true)
  }
}
