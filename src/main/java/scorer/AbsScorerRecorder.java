/*
 * Wraps a LingoRecorder in a small state machine that gates start, stop and cancel requests and
 * relays the recorder's callbacks to a ScorerRecorderListener. The constructor binds the recorder
 * once, registering a 30-second limiter under the key "timer" and installing the record-stop,
 * process-stop and volume listeners. A normal run goes from 0 to 1 on startRecording, to 3 when
 * the record-stop callback fires, and back to 0 when the process-stop callback fires.
 * cancelRecording sets 4, so the record-stop result is dropped and the process-stop callback
 * reports onCancel instead.
 */
package scorer;

import app.audio2.DecibelListener;
import audio.limit.BitrateLimiter;
import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor;
import com.liulishuo.center.recorder.base.RecordActionReporter;
import com.liulishuo.engzo.lingorecorder.LingoRecorder;
import com.liulishuo.lingochamp.scorer.model.RecordResult;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 内部录音机的基类
 */
public abstract class AbsScorerRecorder {

    /**
     * 当前录音机的状态
     * 0:空闲 1/2:录音中 3:处理中 4:取消中
     */
    public int state = 0;
    /**
     * 录音回调,内部的, 用来桥接状态到业务监听器的.
     */
    public LingoRecorder.OnRecordStopListener resultCallback = new LingoRecorder.OnRecordStopListener() {
        @Override
        public void onRecordStop(Throwable throwable, LingoRecorder.OnRecordStopListener.Result audioInfo) {
            // State 4 means cancelRecording was called. The recorded result is discarded here, and
            // the cancel is reported later by errorCallback through onCancel.
            if (state == 4) {
                return;
            }
            if (listener != null) {
                listener.onRecordStop(throwable, RecordResult.fromRecorder(audioInfo));
            }
            // Set only after the listener returns, so the state is still 1 inside
            // listener.onRecordStop. State 3 then blocks startRecording until errorCallback resets
            // it to 0.
            state = 3;
        }
    };
    /**
     * 异常回调,内部的,用来桥连状态到业务监听器的
     */
    public LingoRecorder.OnProcessStopListener errorCallback = new LingoRecorder.OnProcessStopListener() {
        @Override
        public void onProcessStop(Throwable throwable, Map<String, AudioProcessor> processorMap) {
            // A cancel is reported when this class asked for one (state 4) and also when the
            // throwable is a CancelProcessingException, so a cancellation not started here still
            // reaches onCancel.
            if (state == 4 || throwable instanceof LingoRecorder.CancelProcessingException) {
                if (listener != null) {
                    listener.onCancel();
                }
            } else {
                // Every other outcome, including a null throwable, goes to onProcessStop
                // unchanged.
                if (listener != null) {
                    listener.onProcessStop(throwable);
                }
            }
            // This is the only place the state returns to 0, so if the process-stop callback never
            // fires, isIdle stays false and startRecording keeps refusing.
            state = 0;
        }
    };
    protected ScorerRecorderListener listener;
    protected LingoRecorder recorder;
    /**
     * 超时控制, 默认30s
     */
    private BitrateLimiter timer;

    /**
     * 构造函数,在子类生效
     */
    public AbsScorerRecorder(LingoRecorder impl) {
        bindRecorder(impl);
    }

    protected void bindRecorder(LingoRecorder impl) {
        recorder = impl;
        // 30 seconds becomes 30000 ms. setTimeout later changes this same limiter object, which
        // stays registered under the same key.
        timer = new BitrateLimiter(recorder.getRecorderProperty(), TimeUnit.SECONDS.toMillis(30));
        // 以 "timer" 为键注册超时控制
        recorder.put("timer", timer);
        recorder.setOnRecordStopListener(resultCallback);
        recorder.setOnProcessStopListener(errorCallback);
        // The volume is narrowed from double to float before it reaches the listener.
        recorder.setOnVolumeListener(new DecibelListener() {
            @Override
            public void onDecibelLevel(double db) {
                if (listener != null) {
                    listener.onVolume((float) db);
                }
            }
        });
    }

    /**
     * 判断当前状态是否是空闲,可以启动录音, 供状态流转管理器调用
     */
    public boolean isIdle() {
        return state == 0;
    }


    /**
     * 修改超时时间控制.单位ms
     */
    public void setTimeout(long timeout) {
        // Takes milliseconds, for example 60000 for one minute, and updates the limiter already
        // registered with the recorder instead of registering a new one.
        timer.setMaxBitrate(timeout);
    }

    /**
     * 取消录音,发起取消。
     * <p>
     * 此方法被调用之后何时结束，取决于录音/评测实现。
     *
     * @return true表示发起取消指令成功，false表示一开始就失败
     */
    public boolean cancelRecording() {
        boolean result = false;
        switch (state) {
            case 0:
                ScorerLog.logWarn("AbsScorerRecorder", "FAILED to cancel recording, it's not recording");
                break;
            case 1:
            case 2:
                if (recorder.isRecording()) {
                    // The state becomes 4 before recorder.cancel(), so callbacks that arrive
                    // during or after the cancel already see 4 and take the cancel path.
                    state = 4;
                    recorder.cancel();
                    result = true;
                } else {
                    ScorerLog.logWarn("AbsScorerRecorder", "FAILED to stop recording, it's not recording");
                }
                break;
            case 3:
                if (recorder.isRecording()) {
                    state = 4;
                    recorder.cancel();
                    result = true;
                } else {
                    ScorerLog.logWarn("AbsScorerRecorder", "FAILED to stop recording, it's not recording");
                }
                break;
            case 4:
                ScorerLog.logWarn("AbsScorerRecorder", "FAILED to stop recording, it's not canceling");
                break;
            default:
                throw new IllegalStateException("FAILED to stop recorder from a invalid state");
        }
        return result;
    }

    public void setListener(ScorerRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * 启动录音
     */
    public boolean startRecording(String text) {
        boolean result = false;
        switch (state) {
            case 0:
                // Besides state 0, the recorder must be available and not already recording, so a
                // recording still running blocks a new start even while the state is idle.
                if (recorder.isAvailable() && !recorder.isRecording()) {
                    recorder.start(text);
                    RecordActionReporter.INSTANCE.markRecordAction();
                    result = true;
                } else {
                    ScorerLog.logWarn("AbsScorerRecorder", "FAILED to start score");
                }
                break;
            case 1:
            case 2:
                ScorerLog.logWarn("AbsScorerRecorder", "FAILED to start recording, it's recording");
                break;
            case 3:
                ScorerLog.logWarn("AbsScorerRecorder", "FAILED to start recording, it's processing");
                break;
            case 4:
                ScorerLog.logWarn("AbsScorerRecorder", "FAILED to start recording, it's canceling");
                break;
            default:
                throw new IllegalStateException("FAILED to start recorder from a invalid state");
        }

        if (result) {
            // The state change and onRecordStart follow only a successful start; every failed case
            // returns false without touching the state or the listener.
            state = 1;
            if (listener != null) {
                listener.onRecordStart();
            }
        }
        return result;
    }

    /**
     * 发起停止录音指令，录音尚未结束
     * <p>
     * 此方法被调用后录音何时结束，取决于录音/评测实现
     *
     * @return true表示发起停止录音指令成功
     */
    public boolean stopRecording() {
        boolean result = false;
        // Stopping never changes the state; it stays at 1 (or 3) until the recorder's callbacks
        // move it on.
        switch (state) {
            case 0:
                ScorerLog.logWarn("AbsScorerRecorder", "FAILED to stop recording, it's not recording");
                break;
            case 1:
            case 2:
                if (recorder.isRecording()) {
                    result = true;
                    recorder.stop();
                } else {
                    ScorerLog.logWarn("AbsScorerRecorder", "FAILED to stop recording, it's not recording");
                }
                break;
            case 3:
                if (recorder.isRecording()) {
                    result = true;
                    recorder.stop();
                } else {
                    ScorerLog.logWarn("AbsScorerRecorder", "FAILED to stop recording, it's not recording");
                }
                break;
            case 4:
                ScorerLog.logWarn("AbsScorerRecorder", "FAILED to stop recording, it's not canceling");
                break;
            default:
                throw new IllegalStateException("FAILED to stop recorder from a invalid state");
        }
        return result;
    }
}
