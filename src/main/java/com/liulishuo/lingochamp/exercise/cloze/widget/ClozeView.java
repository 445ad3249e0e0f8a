/*
 * Shows a cloze passage as ClozeWordView children of a flex layout, one per ClozeWord, and tracks
 * the selected blank in currentBlankIndex. setWords builds the children, taps or
 * selectFirstEmptyBlank move focus, and fillCurrentBlank writes an option and reports
 * onAllBlanksFilled once no blank is left. showResults then plays a correct or wrong animation per
 * blank, 800 ms apart, before onDone. rebuildWithLookup swaps in revealed answers with tappable
 * words. It needs setActivityConfig called first and a Context that is an Activity implementing
 * ExerciseLookup.
 */
package com.liulishuo.lingochamp.exercise.cloze.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.liulishuo.lingochamp.exercise.R;
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig;
import com.liulishuo.lingochamp.exercise.cloze.ResultCallback2;
import com.liulishuo.ui.utils.DictTextClickAppender;
import com.plattysoft.leonids.ParticleSystem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.plattysoft.leonids.modifiers.AlphaModifier;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import anim.AlphaAnimator;
import anim.AnimUtils;
import anim.ScaleAnimator;
import anim.ScaleBackAnimator;
import plugin.PluginRegistry;
import lookup.ExerciseLookup;

/**
 * 完形填空的核心view，包含流式布局
 */

public class ClozeView extends FrameLayout {

    /**
     * The index passed to onBlankFocused is a child index in the flex layout, so it counts plain
     * words and line breaks too.
     */
    public interface StateChangeListener {
        void onBlankFocused(int index);

        void onAllBlanksFilled();
    }

    /**
     * Holds one ClozeWordView per entry of words, in order, so a child index equals a word index.
     */
    private FlexboxLayout valroBex;

    private ScrollView scrollView;

    // the current position of the ClozeView to be filled
    private int currentBlankIndex = -1;

    /**
     * Own copy of the list last given to setWords, used by resetWords and rebuildWithLookup.
     */
    private List<ClozeWordView.ClozeWord> words = new ArrayList<>();

    private StateChangeListener stateListener;

    private ActivityConfig activityConfig;

    /**
     * Attached only to blank children. Clicks are ignored while this view is disabled, and the
     * tracking call runs on both paths.
     */
    private final View.OnClickListener wordClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (!isEnabled()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            onWordSelected((ClozeWordView) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * True while the window is not VISIBLE; animateSequence stops at its next step when it is set.
     */
    private boolean hidden = false;

    public ClozeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Visits every child once in circular order, starting at the current blank or at 0 when none
     * is selected, and returns the first unfilled blank, or -1. Example: with 5 children, index 3
     * selected and filled, and unfilled blanks at 1 and 4, it visits 3, 4, 0, 1, 2 and returns 4.
     */
    private int findNextBlankIndex() {
        final int b = Math.max(0, currentBlankIndex);
        final int count = valroBex.getChildCount();
        int firstUnfilled = -1;
        for (int i = b; i < b + count; i++) {
            final int idx = i % valroBex.getChildCount();
            final ClozeWordView cw = (ClozeWordView) valroBex.getChildAt(idx);
            if (cw.isUnfilledBlank() && firstUnfilled < 0) {
                firstUnfilled = idx;
            }
        }
        return firstUnfilled;
    }

    /**
     * ParticleSystem needs an Activity, so the cast fails unless this view's Context is one.
     */
    private ParticleSystem createParticleSystem() {
        return new ParticleSystem((Activity)getContext(), 80, R.drawable.ic_particle, 1000L)
                .setSpeedRange(0.06f, 0.1f)
                .setScaleRange(0.5f, 1.0f)
                .addModifier(new AlphaModifier(100, 0, 500L, 800L, new DecelerateInterpolator()))
                .setInitialRotationRange(0, 180);
    }

    /**
     * The index is stored before focusing because setBlankFocused reports currentBlankIndex. An
     * index of -1 leaves no blank focused.
     */
    private void selectBlank(int index) {
        currentBlankIndex = index;
        setBlankFocused(currentBlankIndex, true);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cloze_ui_layout, this);
        valroBex = view.findViewById(R.id.cloze_stem_view);
        scrollView = view.findViewById(R.id.cloze_scroll);
    }

    /**
     * Clears the old children and selection. Only blanks get the click listener, so plain text and
     * line breaks can't be selected by tapping.
     */
    private void populateWords(List<ClozeWordView.ClozeWord> words) {
        valroBex.removeAllViews();
        currentBlankIndex = -1;
        int count = words.size();
        for (int i = 0; i < count; i++) {
            ClozeWordView.ClozeWord word = words.get(i);
            final ClozeWordView newView = ClozeWordView.fromWord(getContext(), word);
            valroBex.addView(newView);
            if (word.isBlank()) {
                newView.setOnClickListener(wordClickListener);
            }
        }
        smoothScrollToPosition(0, 0);
    }

    /**
     * True only when the view's top and bottom both lie strictly inside the scroll view's drawing
     * rectangle; touching an edge counts as not visible.
     */
    private boolean isViewVisible(View view) {
        Rect r = new Rect();
        scrollView.getDrawingRect(r);
        float y = view.getY();
        float height = view.getHeight();
        return r.top < y && r.bottom > (y + height);
    }

    /**
     * Unfocuses the old blank before switching the index, so the two blanks don't both stay
     * focused.
     */
    private void onWordSelected(ClozeWordView view) {
        setBlankFocused(currentBlankIndex, false);
        currentBlankIndex = valroBex.indexOfChild(view);
        setBlankFocused(currentBlankIndex, true);
    }

    /**
     * Removes steps from the front of the caller's list and schedules the next one 800 ms later on
     * the step's view. onDone runs when the list is empty or null, or as soon as the window is
     * hidden, which leaves later steps unplayed. Example: three steps start at 0, 800 and 1600 ms,
     * and onDone runs at about 2400 ms.
     */
    private void animateSequence(final List<AnswerStep> steps, final ResultCallback2<Boolean> callback, final Runnable onDone) {
        if (steps == null || steps.size() < 1 || hidden) {
            onDone.run();
            return;
        }

        AnswerStep step = steps.get(0);
        steps.remove(0);
        scrollToWord(step.view);
        if (step.correct) {
            animateCorrect(callback, step.view);
            step.view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateSequence(steps, callback, onDone);
                }
            }, 500 + 300);
        } else {
            animateWrong(callback, step.view);
            step.view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateSequence(steps, callback, onDone);
                }
            }, 500 + 300);
        }
    }

    /**
     * The callback gets true when the scale spring from 0.68 to 1.0 ends, which is separate from
     * the 800 ms step timer.
     */
    private void animateCorrect(final ResultCallback2<Boolean> callback, ClozeWordView view) {
        createParticleSystem().oneShot(
                view,
                11,
                new DecelerateInterpolator()
        );
        view.markCorrect();
        ScaleAnimator
                .create(AnimUtils.springSystem())
                .target(view)
                .onEnd(
                        new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(true);
                            }
                        }
                )
                .from(0.68f)
                .config(500, 20, 0.0)
                .animateTo(1.0);
    }

    private void animateWrong(final ResultCallback2<Boolean> callback, ClozeWordView view) {
        view.markWrong();
        ScaleBackAnimator
                .create(AnimUtils.springSystem())
                .target(view)
                .onEnd(
                        new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(false);
                            }
                        }
                )
                .config(1000, 5, 50.0)
                .animateTo(0.0);
    }

    /**
     * Enabling is needed because ClozeWordView disables plain-text and checked views. Tapping a
     * word opens word practice for that word and casts the view's Context to ExerciseLookup.
     */
    private void setLookupText(final TextView view) {
        view.setEnabled(true);
        CharSequence ctext = DictTextClickAppender.appendClickableWords(
                view.getText(),
                new Function1<String, Boolean>() {
                    @Override
                    public Boolean invoke(String s) {
                        // Only when both lookup flags are on does it turn off the pause dialog and
                        // request a pause before opening word practice.
                        if (activityConfig.getNeedLookupWhenTr() && activityConfig.getNeedLookup()) {
                            ((ExerciseLookup) view.getContext()).setPauseDialogEnabled(false);
                            ((ExerciseLookup) view.getContext()).onPauseRequested();
                        }
                        PluginRegistry.getWord().launchWordPractice(
                                view.getContext(),
                                s,
                                "PREMIUM_COURSE",
                                ((ExerciseLookup) view.getContext()).lookupSource(),
                                "LEARN_PROGRESS");
                        return true;
                    }
                }
        );
        view.setText(ctext);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(0);
    }

    /**
     * Indexes outside the children are ignored, including -1. Only gaining focus scrolls and
     * notifies the listener.
     */
    private void setBlankFocused(int index, boolean focused) {
        // out of bounds
        if (index < 0 || index >= valroBex.getChildCount() ) {
            return;
        }
        ClozeWordView word = (ClozeWordView) valroBex.getChildAt(index);
        word.setIsFocused(focused);
        if (focused) {
            scrollToWord(word);
        }
        if (focused && stateListener != null) {
            stateListener.onBlankFocused(currentBlankIndex);
        }
    }

    /**
     * Scrolling is skipped only when the view begins in the top third of the scroll view and is
     * already fully visible.
     */
    private void scrollToWord(final ClozeWordView view) {
        if (view.getY() < scrollView.getHeight() / 3) {
            if (isViewVisible(view)) {
                return;
            }
        }
        smoothScrollToPosition((int) view.getX(), (int) view.getY());
    }

    /**
     * Posting runs the scroll later on the UI thread, after the calling code returns.
     */
    private void smoothScrollToPosition(final int x, final int y) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(x, y);
            }
        });
    }

    public void hideContent() {
        valroBex.setAlpha(0.0f);
        scrollView.setAlpha(0.0f);
    }

    /**
     * Gives one entry per blank in passage order. Unfilled blanks give an empty string because the
     * BLANK style clears the text.
     */
    public List<String> getAnswers() {
        List<String> answers = new ArrayList<>();
        for (int i = 0, count = valroBex.getChildCount(); i < count; i++) {
            View view = valroBex.getChildAt(i);
            if (view instanceof ClozeWordView) {
                ClozeWordView wordView = (ClozeWordView) view;
                // if is blank
                if (wordView.getWord().isBlank()) {
                    String answer = wordView.getText().toString();
                    if (TextUtils.equals(answer, "")) {
                        answers.add("");
                    } else {
                        answers.add(answer);
                    }
                }
            }
        }
        return answers;
    }

    public String getCurrentBlankAnswer() {
        if (currentBlankIndex < 0 || currentBlankIndex >= valroBex.getChildCount()) {
            return "";
        }
        return ((ClozeWordView) this.valroBex.getChildAt(currentBlankIndex)).getText().toString();
    }

    public int getCurrentBlankIndex() {
        return this.currentBlankIndex;
    }

    /**
     * Returns a new empty list when no blank is selected; otherwise it returns the selected word's
     * own options list.
     */
    public List<String> getCurrentBlankOptions() {
        if (currentBlankIndex < 0 || currentBlankIndex >= valroBex.getChildCount()) {
            return new ArrayList<>();
        }
        return ((ClozeWordView) this.valroBex.getChildAt(currentBlankIndex)).getWord().getOptions();
    }

    /**
     * The selection index stays unchanged after filling. Once no unfilled blank is found, every
     * later fill fires onAllBlanksFilled again.
     */
    public void fillCurrentBlank(String word) {
        // out of bounds
        if (currentBlankIndex < 0 || currentBlankIndex >= this.valroBex.getChildCount()) {
            return;
        }
        ((ClozeWordView) this.valroBex.getChildAt(this.currentBlankIndex)).fillBlank(word);
        setBlankFocused(this.currentBlankIndex, false);
        if (findNextBlankIndex() == -1 && this.stateListener != null) {
            this.stateListener.onAllBlanksFilled();
        }
    }

    /**
     * The search begins at the current selection and wraps around. When no blank is empty, the
     * selection becomes -1.
     */
    public void selectFirstEmptyBlank() {
        selectBlank(findNextBlankIndex());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        hidden = visibility != VISIBLE;
    }

    public void animateIn() {
        AnimUtils.animateIn(scrollView, AnimUtils.springSystem());
        AlphaAnimator
                .create(AnimUtils.springSystem())
                .target(valroBex)
                .config(500, 60, 0.0)
                .delay(100)
                .from(0.0f)
                .animateTo(1.0);
    }

    /**
     * errors holds positions among blanks only, and null marks every blank correct. Example: for
     * children text, blank, text, blank, blank with errors [1], child 3 is wrong and children 1
     * and 4 are correct.
     */
    public void showResults(final List<Integer> errors, final ResultCallback2<Boolean> callback,
            final Runnable onDone) {
        smoothScrollToPosition(0, 0);

        final List<AnswerStep> answers = new ArrayList<>();
        int count = valroBex.getChildCount();
        int answer = 0;
        for (int i = 0; i < count; i++) {
            ClozeWordView word = (ClozeWordView) this.valroBex.getChildAt(i);
            if (!word.getWord().isBlank()) {
                continue;
            }
            if (errors != null && errors.contains(answer)) {
                answers.add(new AnswerStep(word, false));
            } else {
                answers.add(new AnswerStep(word, true));
            }
            answer++;
        }
        // 延后200ms开始播放
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSequence(answers, callback, onDone);
            }
        }, 200L);
    }

    /**
     * rebuildWithLookup and lookup taps read this value without a null check.
     */
    public void setActivityConfig(ActivityConfig activityConfig) {
        this.activityConfig = activityConfig;
    }

    public void setStateChangeListener(StateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * The elements are copied, so later changes to the caller's list don't change what resetWords
     * rebuilds.
     */
    public void setWords(List<ClozeWordView.ClozeWord> words) {
        this.words.clear();
        this.words.addAll(words);
        populateWords(words);
    }

    public void resetWords() {
        populateWords(words);
    }

    /**
     * Blanks show their answer text in the correct style, and no child gets the selection
     * listener. currentBlankIndex is left unchanged, and onDone runs synchronously.
     */
    public void rebuildWithLookup(Runnable onDone) {
        activityConfig.setNeedLookupWhenTr(true);

        smoothScrollToPosition(0, 0);
        valroBex.removeAllViews();

        int count = this.words.size();
        for (int i = 0; i < count; i++) {
            ClozeWordView.ClozeWord word = words.get(i);
            ClozeWordView newView;
            if (word.isBlank()) {
                newView = ClozeWordView.fromWord(getContext(), word);
                newView.setText(word.getText());
                newView.markCorrect();
            } else {
                newView = ClozeWordView.fromWord(getContext(), word);
            }
            this.setLookupText(newView);

            this.valroBex.addView(newView);
        }

        onDone.run();
    }

    /**
     * One blank's view and whether it was answered correctly; animateSequence consumes these.
     */
    private static class AnswerStep {
        ClozeWordView view;
        boolean correct;

        AnswerStep(ClozeWordView view, boolean correct) {
            this.view = view;
            this.correct = correct;
        }
    }
}
