// Stand-in for Leonids (com.plattysoft.leonids, LeonidsLib 1.3.2, JCenter only), which is not served here: fades a particle from one
// alpha (0-255) to another between two ages, along the interpolator.
package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;

import com.plattysoft.leonids.Particle;

public class AlphaModifier implements ParticleModifier {
    private final int initialValue;
    private final int finalValue;
    private final long startTime;
    private final long endTime;
    private final Interpolator interpolator;

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis,
                         Interpolator interpolator) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startMillis;
        this.endTime = endMillis;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.mAlpha = initialValue;
        } else if (milliseconds > endTime) {
            particle.mAlpha = finalValue;
        } else {
            float progress = interpolator.getInterpolation((milliseconds - startTime) * 1f / (endTime - startTime));
            particle.mAlpha = (int) (initialValue + (finalValue - initialValue) * progress);
        }
    }
}
