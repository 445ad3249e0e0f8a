/*
 * Wraps a LingoRecorder for one kind of recording config and result, and passes its volume,
 * record-stop and process-stop callbacks on to a set of listeners. Callers must call setMeta
 * before start3. start3 installs an optional max-duration timer processor, then begins a session
 * at once or when the StartGate reports ready. Each session gets a fresh random id that appears in
 * the logs. When processing ends, the subclass's createResult turns the processor map into a
 * result, and the timer processor's value fills in a missing timer value.
 */
package com.liulishuo.center.recorder.base;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.liulishuo.engzo.lingorecorder.LingoRecorder;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import app.audio2.DecibelListener;
import app.logging.CenterLog;
import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor;
import processor.Timeout;
import recordguide.MainThreadHandler;
import timing.Clock;

public abstract class BaseRecorder<T extends RecordConfig, K extends BaseRecordResult> implements
        LingoRecorder.OnProcessStopListener, LingoRecorder.OnRecordStopListener, DecibelListener {
    protected T meta;
    protected Context appContext;
    protected LingoRecorder recorder;

    /**
     * A copy-on-write set lets listeners be added or removed while a callback loop runs, because
     * each loop walks a snapshot. Registering the same listener twice has no effect.
     */
    private final CopyOnWriteArraySet<RecordListener<T, K>> listeners;
    /**
     * May be null, in which case start3 begins the session immediately.
     */
    private StartGate startGate;
    /**
     * Replaced with a new UUID on every beginSession call, so it is null in logs until the first
     * session begins.
     */
    private String sessionId;

    public BaseRecorder(Context context, StartGate startGate) {
        this(context, startGate, null, null);
    }

    public BaseRecorder(Context context,
                        StartGate startGate,
                        @Nullable Lifecycle lifecycle,
                        @Nullable LifecycleObserver lifecycleObserver) {
        // Holds the application context rather than the passed context, so the recorder does not
        // keep a short-lived context such as an Activity alive.
        appContext = context.getApplicationContext();
        this.startGate = startGate;
        // With a lifecycle but no observer, a default observer cancels the recorder on ON_PAUSE. A
        // supplied observer replaces that default, and with no lifecycle neither is registered.
        // The default observer reads recorder only when the event fires, after the constructor has
        // assigned it.
        if (lifecycle != null) {
            if (lifecycleObserver == null) {
                lifecycle.addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    public void onPause() {
                        recorder.cancel();
                    }
                });
            } else {
                lifecycle.addObserver(lifecycleObserver);
            }
        }
        recorder = new LingoRecorder();
        listeners = new CopyOnWriteArraySet<>();
        // Registers this object for all three LingoRecorder callbacks. Volume updates are
        // delivered through the given MainThreadHandler.
        recorder.setOnRecordStopListener(this);
        recorder.setOnProcessStopListener(this);
        recorder.setOnVolumeListener(this, new MainThreadHandler());
    }

    public abstract String getRecorderType();

    /**
     * Called only from buildResult, and only when there is no error. It must return non-null,
     * because buildResult calls hasTimerValue on the result.
     */
    protected abstract K createResult(Map<String, AudioProcessor> processorMap);

    protected void startTimer() {
        // A max duration of zero or less adds no timer, so recording runs until stop or cancel.
        // For example, 15000 registers a Timeout under "timer", the same key that buildResult
        // later looks up.
        if (meta.getMaxDurationMs() > 0) {
            recorder.put(
                    "timer",
                    new Timeout(
                            new Clock(),
                            meta.getMaxDurationMs()
                    )
            );
        }
    }

    // Recorder Events
    @Override
    public void onDecibelLevel(double decibel2) {
        for (RecordListener<T, K> recordListener : listeners) {
            recordListener.onVolumeChanged(decibel2);
        }
    }

    @Override
    public void onRecordStop(@Nullable Throwable error, @NotNull LingoRecorder.OnRecordStopListener.Result data) {
        // Listeners are notified before logging and always receive the duration in milliseconds
        // and the output path, even when error is non-null.
        for (RecordListener<T, K> recordListener : listeners) {
            recordListener.onRecordStop(meta, error, data.getDurationInMills(), data.getOutputFilePath());
        }
        long duration = data.getDurationInMills();
        String outputFilename = data.getOutputFilePath();
        CenterLog.logDebug(this, "on record stop, duration: %s, output filepath: %s, session id: %s", duration, outputFilename, sessionId);

        // Each branch fills a fresh map with session id, recorder type and outcome. An error adds
        // its text and stack trace, and duration is added last in both cases.
        Map<String, String> logParams = buildLogParams();
        if (error == null) {
            CenterLog.logDebug(this, "on record success, session id: %s", sessionId);
            logParams.put("result", "success");
        } else {
            CenterLog.logError(this, error, "on record error, session id: %s", sessionId);
            logParams.put("result", "error");
            logParams.put("errorMessage", String.format("%s\n%s", error, Log.getStackTraceString(error)));
        }
        logParams.put("duration", String.valueOf(duration));
    }


    @Override
    public void onProcessStop(@Nullable Throwable error, @NotNull Map<String, AudioProcessor> processorMap) {
        // The result is built once and the same instance goes to every listener. It is null
        // whenever error is non-null.
        K result = buildResult(error, processorMap);
        for (RecordListener<T, K> recordListener : listeners) {
            recordListener.onProcessStop(meta, error, result);
        }
        Map<String, String> logParams = buildLogParams();
        if (error == null) {
            CenterLog.logDebug(this, "onProcessSuccess session = %s", sessionId);

            logParams.put("result", "success");
        } else if (error instanceof LingoRecorder.CancelProcessingException) {
            CenterLog.logDebug(this, "onProcessCancel session = %s", sessionId);
            logParams.put("result", "cancel");
        } else {
            CenterLog.logError(this, error, "onProcessError session = %s", sessionId);
            logParams.put("result", "error");
            logParams.put("errorMessage", String.format("%s\n%s", error, Log.getStackTraceString(error)));
        }
    }

    @Nullable
    private K buildResult(@Nullable Throwable error, @NotNull Map<String, AudioProcessor> processorMap) {
        // Any error, cancellation included, skips createResult entirely.
        if (error != null) {
            return null;
        }
        K result = createResult(processorMap);
        // fall back to the timer processor's value when the result has none
        Timeout timer = (Timeout) processorMap.get("timer");
        if (!result.hasTimerValue() && timer != null) {
            result.setTimerValue(timer.getValue());
        }
        return result;
    }

    // More Control
    public void addListener(RecordListener<T, K> recordListener) {
        listeners.add(recordListener);
        CenterLog.logDebug(BaseRecorder.class, "addListener size is %d", listeners.size());
    }

    public boolean isPaused() {
        return recorder != null && recorder.isRecording();
    }

    public boolean isRecording() {
        return recorder != null && recorder.isProcessing();
    }

    /**
     * beginSession calls this only after recorder.start returns true. Besides notifying listeners,
     * it records a record action through RecordActionReporter.
     */
    public void notifyRecordStart() {
        for (RecordListener<T, K> recordListener : listeners) {
            recordListener.onRecordStart(meta);
        }
        RecordActionReporter.INSTANCE.markRecordAction();
        CenterLog.logDebug(this, "onRecordStart session = %s", sessionId);
    }

    public void pause() {
        if (recorder != null) {
            recorder.cancel();
        }
    }

    public void removeListener(RecordListener<T, K> recordListener) {
        listeners.remove(recordListener);
    }

    public void setMeta(T meta) {
        this.meta = meta;
    }

    /**
     * Throws if setMeta was never called. The timer is installed before the gate is consulted, so
     * a deferred start still uses the max duration from the meta as it was at call time.
     */
    public void start3() {
        if (this.meta == null) {
            throw new IllegalStateException("set meta before start recorder");
        }
        startTimer();
        if (this.startGate == null) {
            beginSession();
        } else {
            this.startGate.whenReady(new StartGate.StartCallback() {
                @Override
                public void start() {
                    beginSession();
                }
            });
        }
    }

    /**
     * A new session id is assigned even when the recorder then fails to start.
     */
    private void beginSession() {
        sessionId = UUID.randomUUID().toString();
        if (isAvailable()) {
            notifyRecordStart();
        } else {
            CenterLog.logInfo(this, "start fail recorder is not available");
        }
    }

    /**
     * Starting the LingoRecorder is the availability check. A false return means no onRecordStart
     * is sent to listeners. Subclasses may override this.
     */
    protected boolean isAvailable() {
        return recorder.start();
    }

    public void stop() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    /**
     * Returns a new map on each call, so parameters from one callback never leak into another.
     */
    @NonNull
    private Map<String, String> buildLogParams() {
        Map<String, String> logParams = new HashMap<>();
        logParams.put("recordSessionId", sessionId);
        logParams.put("recorderType", getRecorderType());
        return logParams;
    }
}
