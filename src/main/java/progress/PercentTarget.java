package progress;

/**
 * A view showing a percent in [0, 1] that a SmoothPercentHandler can animate (written from its
 * caller FixedMagicProgressBar).
 */
public interface PercentTarget {
    float getPercent();

    void setPercent(float percent);
}
