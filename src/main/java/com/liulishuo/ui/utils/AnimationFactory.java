/*
 * Loads view animations through a single static instance. When an animation has a non-zero Z
 * adjustment, a listener is added that sets the view's translation Z at the animation's start, to
 * 1 when entering and 0 when leaving.
 */
package com.liulishuo.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnimationFactory {

    @NotNull
    public static final AnimationFactory instance;


    @Nullable
    public final Animation loadAnimation(final boolean enter, int id, @Nullable final View view) {

        Animation result;
        // A zero resource id or a null view gives null, and no animation is loaded.
        if (id != 0 && view != null) {
            Context context = view.getContext();
            Animation anim = AnimationUtils.loadAnimation(context, id);
            // Only animations with a Z adjustment get the listener, and setting it replaces any
            // listener the loaded animation already had.
            if (anim.getZAdjustment() != 0) {
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(@Nullable Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(@Nullable Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(@Nullable Animation animation) {
                        // Applied at start rather than at end so the entering view is raised while
                        // the animation runs.
                        ViewCompat.setTranslationZ(view, enter ? 1.0F : 0.0F);
                    }
                });
            }

            result = anim;
        } else {
            result = null;
        }

        return result;
    }

    private AnimationFactory() {
    }

    static {
        AnimationFactory factory = new AnimationFactory();
        instance = factory;
    }
}
