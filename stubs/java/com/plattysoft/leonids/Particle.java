// Stand-in for Leonids (com.plattysoft.leonids, LeonidsLib 1.3.2, JCenter only), which is not served here: one particle. Positions are in
// window coordinates, speeds in pixels per millisecond, alpha 0-255.
package com.plattysoft.leonids;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.List;

public class Particle {
    public float mCurrentX;
    public float mCurrentY;
    public float mScale = 1f;
    public int mAlpha = 255;
    public float mInitialRotation;
    public float mSpeedX;
    public float mSpeedY;

    private final float startX;
    private final float startY;

    Particle(float startX, float startY) {
        this.startX = mCurrentX = startX;
        this.startY = mCurrentY = startY;
    }

    void update(long milliseconds, List<ParticleModifier> modifiers) {
        mCurrentX = startX + mSpeedX * milliseconds;
        mCurrentY = startY + mSpeedY * milliseconds;
        for (ParticleModifier modifier : modifiers) {
            modifier.apply(this, milliseconds);
        }
    }
}
