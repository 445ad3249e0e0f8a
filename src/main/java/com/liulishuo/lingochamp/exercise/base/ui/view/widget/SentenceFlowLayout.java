/*
 * Lays out text chunks as TextView children, lets the user reorder them by dragging, and plays
 * spring animations over them. A ViewDragHelper captures a child and puts an invisible placeholder
 * copy in its slot. On each drag move, a target index is computed from the dragged view's position
 * and the placeholder is moved there, while an AutoTransition slides the siblings aside. On
 * release the dragged view takes the placeholder's slot and the placeholder is removed. Chunks are
 * added by addSentenceView at alpha 0, so a caller must fade them in; the other public methods
 * make them disappear, shake, fall or turn green.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.liulishuo.lingochamp.exercise.R;
import com.liulishuo.lingochamp.exercise.base.ui.FlowLayout;
import com.liulishuo.ui.utils.DrawUtils;

import app.util3.ViewHelper;

import java.util.Random;

import anim.AlphaAnimator;
import anim.AnimUtils;
import anim.ScaleAnimator;
import anim.ScaleBackAnimator;
import anim.AnimatorBuilder;

import com.facebook.rebound.SpringSystem;

public class SentenceFlowLayout extends FlowLayout {

    /**
     * True from a successful capture until release; callers read it through getIsDragging.
     */
    private boolean dragging = false;

    private final ViewDragHelper dragHelper;

    /**
     * Read only in tryCaptureView, so turning it off during a drag does not stop the drag already
     * in progress; animateDisappear also clears it.
     */
    private boolean dragEnabled = false;

    /**
     * Screen height, used by animateFallBack as the y the chunks fall toward.
     */
    private int restTop = ViewHelper.instance.getScreenHeight();

    public SentenceFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SentenceFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clipping is off so the raised dragged chunk and the spring translations can draw outside
        // the layout and its padding.
        setClipChildren(false);
        setClipToPadding(false);
        dragHelper = ViewDragHelper.create(this, 1.f, new ViewDragHelper.Callback() {
            /**
             * 拖拽开始时设置的原始tag, 在拖拽结束时需要重新赋予给拖拽的view.
             */
            private Object dragTag = 0;
            /**
             * 开始拖拽view的在flow中的index, 如果拖到根本没有移动过,则以此数据还原.
             */
            private int startIndex = -1;

            // Insert index from the previous clamp call; the placeholder is only re-added when a
            // new call yields a different index.
            private int lastIndex = -1;
            // Recomputed by findInsertIndex and read on release: isAboveAll stays true when no
            // scanned sibling's top is above the dragged view's bottom, and isBelowAll stays true
            // when no scanned sibling's bottom is below its top.
            boolean isAboveAll = true;
            boolean isBelowAll = true;
            // Invisible copy with the dragged chunk's text, tag and layout, so it reserves the
            // same space in the flow.
            private TextView placeholderView;

            // 用于动画播放过程中抵消多次的clampViewPosition的回调, 即保持动画的平稳
            private boolean transitioning = false;
            // Rebuilt on each capture attempt and told to exclude the dragged view, so only the
            // siblings animate when the placeholder moves.
            private AutoTransition transition;

            // Scans children in order and returns the index the placeholder should take, -2 when
            // the dragged view is above all rows, or Integer.MAX_VALUE when it is below all of
            // them.
            private int findInsertIndex(View child) {
                int insertIndex = -1;
                int left = child.getLeft();
                int top = child.getTop();
                int bottom = child.getBottom();
                isAboveAll = true;
                isBelowAll = true;
                boolean isFoundNext = false;
                boolean isFoundNextTrue = false;
                for (int i = 0; i < getChildCount(); i++) {
                    View toChild = getChildAt(i);
                    if (toChild == child) {
                        // 拖拽到自身不需要调整索引
                    } else if (toChild == placeholderView) {
                        // Once the placeholder has been passed, the found index is lowered by one,
                        // because the caller removes the placeholder before re-adding it and every
                        // later child shifts down.
                        isFoundNext = true;
                    } else {
                        if (toChild.getTop() < bottom) {
                            isAboveAll = false;
                        }
                        if (toChild.getBottom() > top) {
                            isBelowAll = false;
                        }
                        // A sibling whose top is within 20 px of the dragged view's top counts as
                        // being on the same row.
                        if (Math.abs(toChild.getTop() - top) < 20) {
                            int toX = toChild.getLeft() + toChild.getWidth() / 2;
                            // The dragged view's left edge is at or past this sibling's horizontal
                            // centre, so scanning goes on to the right.
                            if (left >= toX) {
                                isFoundNextTrue = true;
                                if (i == getChildCount() - 1) {
                                    if (left > toX) {
                                        // Example: children A(0), P(1), D(2), B(3), with D dragged
                                        // past B's centre; B is last, so the index is 3, and once
                                        // P is removed, adding it at 3 puts it at the end.
                                        insertIndex = isFoundNext ? i : i + 1;
                                    }
                                }
                                continue;
                            } else {
                                insertIndex = isFoundNext ? i - 1 : i;
                            }
                        } else if (isFoundNextTrue) {
                            // The previous row had a match and this sibling starts a new row, so
                            // the dragged view is compared with the centre of the previous child,
                            // the last one on that row.
                            int toX = getChildAt(i - 1).getLeft() + getChildAt(i - 1).getWidth() / 2;
                            if (left > toX) {
                                insertIndex = isFoundNext ? i - 1 : i;
                            }
                        } else {
                            continue;
                        }

                        // The loop stops at the first decision, so the above/below flags only
                        // reflect the children scanned up to this point.
                        break;
                    }
                }
                // 移到到最前边
                if (isAboveAll) {
                    // Sentinels: -2 means above everything, MAX_VALUE means below everything;
                    // clamp and release handle each one separately.
                    insertIndex = -2;
                } else if (isBelowAll) {
                    insertIndex = Integer.MAX_VALUE;
                }
                return insertIndex;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Each drag move calls both clamp callbacks, and both do the same placeholder
                // work; the proposed position is returned unchanged, so the view follows the
                // finger freely.
                int insertIndex = findInsertIndex(child);
                // While a transition runs and the target has not changed, work is skipped so the
                // running animation is not restarted.
                if (transitioning && lastIndex == insertIndex) {// 做一下动画处理，不触发底层回调
                    return left;
                }
                if (insertIndex == -2) {
                    // Above all rows the placeholder keeps its place; only its tag changes to -1
                    // and a relayout is animated.
                    placeholderView.setTag(-1);
                    requestLayout();
                    TransitionManager.beginDelayedTransition(
                        SentenceFlowLayout.this, transition);
                } else if (insertIndex == Integer.MAX_VALUE) {
                    placeholderView.setTag(null);
                    removeView(placeholderView);
                    addView(placeholderView);

                    TransitionManager.beginDelayedTransition(
                        SentenceFlowLayout.this, transition);
                } else if (lastIndex != insertIndex) {
                    placeholderView.setTag(null);
                    removeView(placeholderView);
                    // An index of -1 (no decision reached) makes ViewGroup.addView append the
                    // placeholder.
                    addView(placeholderView, insertIndex);

                    TransitionManager.beginDelayedTransition(
                        SentenceFlowLayout.this, transition);
                }
                lastIndex = insertIndex;
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Same index logic as the horizontal callback, returning top unchanged.
                int insertIndex = findInsertIndex(child);
                if (transitioning && lastIndex == insertIndex) {// 做一下动画处理，不触发底层回调
                    return top;
                }
                if (insertIndex == -2) {
                    placeholderView.setTag(-1);
                    requestLayout();
                    TransitionManager.beginDelayedTransition(
                        SentenceFlowLayout.this, transition);
                } else if (insertIndex == Integer.MAX_VALUE) {
                    placeholderView.setTag(null);
                    removeView(placeholderView);
                    addView(placeholderView);

                    TransitionManager.beginDelayedTransition(
                        SentenceFlowLayout.this, transition);
                } else if (lastIndex != insertIndex) {
                    placeholderView.setTag(null);
                    removeView(placeholderView);
                    addView(placeholderView, insertIndex);

                    TransitionManager.beginDelayedTransition(
                        SentenceFlowLayout.this, transition);
                }
                lastIndex = insertIndex;
                return top;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Placeholder position, found while the released child is still in the list; it
                // stays 0 if no placeholder is found.
                int index = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) == placeholderView) {
                        index = i;
                        break;
                    }
                }

                // Restores the tag, text colour, background and elevation that were changed at
                // capture.
                releasedChild.setTag(dragTag);
                ((TextView) releasedChild)
                    .setTextColor(DrawUtils.instance.getColor(R.color.lc_grey_80));
                releasedChild.setBackgroundResource(R.drawable.bg_white_with_8dp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    releasedChild.setZ(0.f);
                }

                // Dropped above every row, the chunk returns to startIndex; dropped below every
                // row, it goes to the end.
                if (isAboveAll) {
                    removeView(releasedChild);
                    addView(releasedChild, startIndex);
                    removeView(placeholderView);
                } else if (isBelowAll) {
                    removeView(releasedChild);
                    addView(releasedChild);
                    removeView(placeholderView);
                } else {
                    // Whichever side of the placeholder the chunk came from, removing it, adding
                    // it at the placeholder's old index and then removing the placeholder leaves
                    // it in exactly the placeholder's slot.
                    removeView(releasedChild);
                    addView(releasedChild, index);
                    removeView(placeholderView);
                }
                // Uses the default transition, so the dropped chunk animates too.
                TransitionManager.beginDelayedTransition(SentenceFlowLayout.this);
                dragging = false;
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // The transition is built even when drag is disabled and the capture is then
                // refused.
                transition = new AutoTransition();
                transition.excludeTarget(child, true);
                transition.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionCancel(Transition transition) {
                        super.onTransitionCancel(transition);
                        transitioning = false;
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        super.onTransitionEnd(transition);
                        transitioning = false;
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        super.onTransitionPause(transition);
                        transitioning = false;
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                        super.onTransitionResume(transition);
                        transitioning = true;
                    }

                    @Override
                    public void onTransitionStart(Transition transition) {
                        super.onTransitionStart(transition);
                        transitioning = true;
                    }
                });

                if (!dragEnabled) {
                    return false;
                }

                // Records where the chunk sat before the placeholder is inserted in front of it.
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) == child) {
                        startIndex = i;
                        break;
                    }
                }

                placeholderView =
                    (TextView) LayoutInflater.from(SentenceFlowLayout.this.context)
                        .inflate(R.layout.item_sentence_tv, SentenceFlowLayout.this, false);
                placeholderView.setTag(child.getTag());
                dragTag = child.getTag();
                placeholderView.setText(((TextView) child).getText().toString());
                ((TextView) child).setTextColor(DrawUtils.instance.getColor(R.color.lc_grey_4));

                placeholderView.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    child.setZ(1.f);
                }
                // While dragged, the chunk's tag is -1; the real tag is kept in dragTag and on the
                // placeholder.
                child.setTag(-1);
                child.setBackgroundResource(R.drawable.cc_sentence_dragging_view);

                // Adding the placeholder at startIndex pushes the dragged chunk to startIndex + 1.
                addView(placeholderView, startIndex);
                // If the chunk is released before any clamp call, isAboveAll is still true and
                // release puts it back at startIndex.
                isAboveAll = true;
                isBelowAll = false;

                dragging = true;
                return true;
            }
        });
        // In the layout editor, adds sample chunks with alpha reset to 1, since addSentenceView
        // makes them transparent.
        if (isInEditMode()) {
            addSentenceView("This site is dedicated", 0).setAlpha(1.0f);
            addSentenceView("to the", 1).setAlpha(1.0f);
            addSentenceView("more than sure", 2).setAlpha(1.0f);
            addSentenceView("for some people", 3).setAlpha(1.0f);
            addSentenceView("to be the most useless thing in", 4).setAlpha(1.0f);
            addSentenceView("in the world.", 5).setAlpha(1.0f);
        }
    }

    /**
     * Drops every chunk toward restTop with a spring, giving each row a rotation of 15 degrees
     * with alternating sign; at least one child is needed, because child 0 gives the height.
     */
    private void animateFallBack(final SpringSystem springSystem, final Runnable endAction) {
        int top = getTop();
        final int height = getChildAt(0).getHeight();

        // One shared offset based on the layout's top, not each child's top; e.g. restTop 1920,
        // top 400 and height 100 give 1420.
        int endPoint = restTop - top - height;

        Random random = new Random();
        int lastTop = -1;
        int currentRotate = 15;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A larger top means a new row, so the sign flips per row: -15 for the first row, +15
            // for the second.
            if (child.getTop() > lastTop) {
                currentRotate *= -1;
                lastTop = child.getTop();
            }
            // nextInt(2) returns 0 or 1, so the delay is 50 or 100 ms with even odds.
            AnimatorBuilder
                    .create(springSystem)
                    .translateY(endPoint)
                    .rotation(currentRotate)
                    .delay(random.nextInt(2) % 2 == 0 ? 50 : 100)
                    .springConfig(500, 60, 0)
                    .target(child)
                    .start();

            final int index = i;
            // endAction runs right after the last spring is started, without waiting for any of
            // them to settle.
            if (index == getChildCount() - 1) {
                endAction.run();
            }
        }
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing for as long as the drag helper reports that it is still settling.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public View addSentenceView(String text, int index) {
        TextView view =
            (TextView) LayoutInflater.from(context).inflate(R.layout.item_sentence_tv, this, false);
        // The tag carries the given index, and alpha 0 keeps the chunk hidden until a caller
        // animates it in.
        view.setTag(index);
        view.setText(text);
        view.setAlpha(0.f);
        addView(view);
        return view;
    }

    public boolean getIsDragging() {
        return dragging;
    }

    public void animateDisappear(SpringSystem springSystem, Runnable endAction) {
        // Drag is switched off first, so no new drag can start while the chunks fade out.
        dragEnabled = false;
        int count = getChildCount();
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // One delay per child, shared by its scale and alpha springs so they move together.
            int delayTime = random.nextInt(2) % 2 == 0 ? 50 : 100;
            ScaleAnimator
                    .create(springSystem)
                    .target(child)
                    .springConfig(500, 20, 0)
                    .delay(delayTime)
                    .to(0.8f)
                    .startFrom(1);

            AlphaAnimator
                    .create(springSystem)
                    .target(child)
                    .springConfig(500, 20, 0)
                    .delay(delayTime)
                    .to(0.f)
                    .endAction(i == count - 1 ? endAction : null)
                    .startFrom(1);
        }
    }

    public void animateGatherToCenter(SpringSystem springSystem) {
        // Each child is shifted so its centre lands on the layout's centre; e.g. width 600 gives
        // centreX 300, and a child at left 400 with width 100 moves by -150.
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenterX = child.getLeft() + child.getWidth() / 2;
            int childCenterY = child.getTop() + child.getHeight() / 2;

            int moveX = centerX - childCenterX;
            int moveY = centerY - childCenterY;

            AnimatorBuilder
                    .create(springSystem)
                    .translateX(moveX)
                    .translateY(moveY)
                    .target(child)
                    .springConfig(500, 60, 0)
                    .start();

            AlphaAnimator
                    .create(springSystem)
                    .target(child)
                    .springConfig(500, 60, 0)
                    .to(1.f)
                    .startFrom(0);
        }
    }

    public void showCorrectAnswer(SpringSystem springSystem, final Runnable runnable) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is turned green, but only TextView children get white text.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            child.setBackgroundResource(R.drawable.bg_correct_green_with_10dp);
            final int index = i;
            // The callback is passed only for child 0, so it fires once; with no children it never
            // fires.
            AnimUtils.animate(child, AnimUtils.defaultConfig(),
                index == 0 ? runnable : null);
        }
    }

    public void animateShake(SpringSystem springSystem, final Runnable runnable, final boolean fallBack) {
        int lastTop = -1;
        float baseFloat = 0.08f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The scale target flips sign per row: -0.08 for the first row, +0.08 for the second.
            if (child.getTop() > lastTop) {
                lastTop = child.getTop();
                baseFloat *= -1;
            }
            final int finalIndex = i;
            ScaleBackAnimator.create(springSystem).target(child).endAction(new Runnable() {
                @Override
                public void run() {
                    // getChildCount is read when each spring ends, and only the last child's
                    // spring goes on to the fall or to the runnable.
                    if (finalIndex == getChildCount() - 1) {
                        if (fallBack) {
                            animateFallBack(springSystem, runnable);
                        } else {
                            runnable.run();
                        }
                    }
                }
            }).springConfig(1000, 5, 50)
                    .to(baseFloat)
                    .startFrom(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // On up or cancel, the helper's drag state is reset and the gesture is left to the
        // children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the helper keeps getting the moves that follow.
        return true;
    }

    /**
     * Takes effect on the next capture attempt.
     */
    public void setDragEnable(boolean enable) {
        this.dragEnabled = enable;
    }

}
