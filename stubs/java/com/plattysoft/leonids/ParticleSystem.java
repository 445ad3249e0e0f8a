// Stand-in for Leonids (com.plattysoft.leonids, LeonidsLib 1.3.2, JCenter only), which is not served
// here: a one-shot particle burst. oneShot throws the particles out of the emitter view's centre in
// random directions, draws them over the activity's content for their time to live (time runs
// through the given interpolator), then removes the drawing.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final float dpToPx;
    private final Random random = new Random();
    private final List<ParticleModifier> modifiers = new ArrayList<>();
    private float minSpeed;
    private float maxSpeed;
    private float minScale = 1f;
    private float maxScale = 1f;
    private int minRotation;
    private int maxRotation;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableRedId, activity.getTheme());
        this.timeToLive = timeToLive;
        this.dpToPx = activity.getResources().getDisplayMetrics().density;
    }

    /** Speed in dp per millisecond, in a random direction. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        minSpeed = speedMin * dpToPx;
        maxSpeed = speedMax * dpToPx;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /** Degrees. */
    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        minRotation = minAngle;
        maxRotation = maxAngle;
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) return;
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        float x = location[0] + emitter.getWidth() / 2f;
        float y = location[1] + emitter.getHeight() / 2f;
        final List<Particle> particles = new ArrayList<>();
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            Particle particle = new Particle(x, y);
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
            particle.mSpeedX = (float) (speed * Math.cos(angle));
            particle.mSpeedY = (float) (speed * Math.sin(angle));
            particle.mScale = minScale + random.nextFloat() * (maxScale - minScale);
            particle.mInitialRotation = minRotation + random.nextInt(maxRotation - minRotation + 1);
            particles.add(particle);
        }
        final ParticleField field = new ParticleField(activity, particles);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            long millis = (Integer) animation.getAnimatedValue();
            for (Particle particle : particles) particle.update(millis, modifiers);
            field.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(field);
            }
        });
        animator.start();
    }

    private class ParticleField extends View {
        private final List<Particle> particles;
        private final int[] location = new int[2];

        ParticleField(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            getLocationInWindow(location);
            int halfWidth = drawable.getIntrinsicWidth() / 2;
            int halfHeight = drawable.getIntrinsicHeight() / 2;
            for (Particle particle : particles) {
                canvas.save();
                canvas.translate(particle.mCurrentX - location[0], particle.mCurrentY - location[1]);
                canvas.rotate(particle.mInitialRotation);
                canvas.scale(particle.mScale, particle.mScale);
                drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                drawable.setAlpha(particle.mAlpha);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
