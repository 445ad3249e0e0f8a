package progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Moves a PercentTarget to a new percent in small steps on the main thread (written from its
 * caller FixedMagicProgressBar). syncPercent records a percent the target was set to directly,
 * which ends a running animation.
 */
public class SmoothPercentHandler extends Handler {
    private static final int STEP_DELAY_MS = 16;
    private static final float STEP = 0.01f;

    private final WeakReference<PercentTarget> targetRef;
    private float aimPercent;
    private boolean internalSetting;

    public SmoothPercentHandler(WeakReference<PercentTarget> targetRef) {
        super(Looper.getMainLooper());
        this.targetRef = targetRef;
        PercentTarget target = targetRef.get();
        aimPercent = target != null ? target.getPercent() : 0f;
    }

    public void smoothTo(float percent) {
        aimPercent = Math.max(0f, Math.min(1f, percent));
        removeMessages(0);
        sendEmptyMessage(0);
    }

    public void syncPercent(float percent) {
        if (internalSetting) {
            return;
        }
        removeMessages(0);
        aimPercent = percent;
    }

    @Override
    public void handleMessage(Message msg) {
        PercentTarget target = targetRef.get();
        if (target == null) {
            return;
        }
        float current = target.getPercent();
        float diff = aimPercent - current;
        float next = Math.abs(diff) <= STEP ? aimPercent : current + Math.signum(diff) * STEP;
        internalSetting = true;
        target.setPercent(next);
        internalSetting = false;
        if (next != aimPercent) {
            sendEmptyMessageDelayed(0, STEP_DELAY_MS);
        }
    }
}
