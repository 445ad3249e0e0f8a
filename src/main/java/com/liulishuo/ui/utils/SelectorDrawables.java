/*
 * Builds a press-reactive background from a normal and a pressed color: on API 21 and up a
 * RippleDrawable over a solid normal-color layer, below that a StateListDrawable that swaps two
 * solid color drawables. A static helper can supply a fixed pressed color before delegating to
 * createBackground.
 */
package com.liulishuo.ui.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;

import org.jetbrains.annotations.NotNull;

public final class SelectorDrawables {

    @NotNull
    public static final SelectorDrawables instance;


    private final ColorDrawable solidDrawable(int color) {

        return new ColorDrawable(color);
    }


    private final ColorStateList pressedColorStateList(int normalColor, int pressedColor) {

        // ColorStateList entries are matched in order: the first state set yields pressedColor,
        // and the empty second set matches any state, so all other states fall back to
        // normalColor.
        return new ColorStateList(new int[][]{new int[]{16842919}, new int[0]}, new int[]{pressedColor, normalColor});
    }

    @NotNull
    public final Drawable createBackground(int normalColor, int pressedColor) {

        Drawable drawable;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // With no mask layer, the ripple is clipped to the solid normal-color content layer.
            RippleDrawable selector = new RippleDrawable(this.pressedColorStateList(normalColor, pressedColor), this.solidDrawable(normalColor), null);
            drawable = selector;
        } else {
            StateListDrawable selector = new StateListDrawable();
            // A fully opaque pressed color is made translucent
            if ((pressedColor & -16777216) == -16777216) {
                pressedColor = DrawUtils.instance.withAlpha(pressedColor, 16);
            }
            selector.addState(new int[]{16842919}, instance.solidDrawable(pressedColor));
            ShapeDrawable shape = new ShapeDrawable();
            // The wildcard entry has to follow the pressed entry, since StateListDrawable picks
            // the first matching state and a wildcard matches every state.
            selector.addState(
                    StateSet.WILD_CARD,
                    instance.solidDrawable(normalColor)
            );
            drawable = selector;
        }
        return drawable;
    }


    // Uses the default pressed color when bit 2 of the mask is set
    public static Drawable createBackground$default(SelectorDrawables drawables, int normalColor, int pressedColor, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pressedColor = -13421773;
        }

        return drawables.createBackground(normalColor, pressedColor);
    }

    private SelectorDrawables() {
    }

    static {
        SelectorDrawables drawables = new SelectorDrawables();
        instance = drawables;
    }
}
