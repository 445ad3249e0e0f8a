/*
 * Implements every Animator.AnimatorListener callback as an empty method, so subclasses override
 * only the callbacks they need; each callback accepts a null animator.
 */
package app.animation;

import android.animation.Animator;

import org.jetbrains.annotations.Nullable;

public class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(@Nullable Animator animation) {

    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {

    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {

    }
}
