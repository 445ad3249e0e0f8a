/*
 * Drives a LingoRecorder it creates itself through a three-value state: startRecording moves 0 to
 * 1, cancelRecording moves 1 to 2, and the record-stop callback always returns the state to 0.
 * That single callback ends both a stop and a cancel, reporting onCancel when the state is 2 and
 * onRecordStop with the converted result otherwise. Volume levels are forwarded as floats. Unlike
 * AbsScorerRecorder, there is no timeout limiter and no process-stop listener.
 */
package scorer;

import app.audio2.DecibelListener;
import com.liulishuo.center.recorder.base.RecordActionReporter;
import com.liulishuo.engzo.lingorecorder.LingoRecorder;
import com.liulishuo.lingochamp.scorer.model.RecordResult;
import recording.RecordingCallback;

/**
 * 外录音，使用外部驱动开始和结束，最简单的录音。
 */
public class SimpleRecorder {

    /**
     * 当前录音机的状态
     * 0:空闲
     * 1:录音中
     * 2:取消中
     */
    public int state = 0;

    protected LingoRecorder recorder;

    /**
     * 録音回调
     */
    public LingoRecorder.OnRecordStopListener resultCallback = new LingoRecorder.OnRecordStopListener() {
        @Override
        public void onRecordStop(Throwable throwable, LingoRecorder.OnRecordStopListener.Result audioInfo) {

            // State 2 comes only from cancelRecording, so the result of a cancelled recording is
            // never passed on as a normal stop.
            if (state == 2) {
                if (listener != null) {
                    listener.onCancel();
                }
            } else {
                if (listener != null) {
                    listener.onRecordStop(throwable, RecordResult.fromRecorder(audioInfo));
                }
            }
            // Reset whatever the outcome, so once the recorder reports a stop, the object can
            // start again.
            state = 0;
        }
    };

    /**
     * 回调监听
     */
    private RecordingCallback listener;

    /**
     * 构造函数
     */
    public SimpleRecorder() {
        // Each instance owns a new LingoRecorder, so recorders are never shared between
        // SimpleRecorder objects.
        bindRecorder(new LingoRecorder());
    }


    private void bindRecorder(LingoRecorder impl) {
        recorder = impl;
        recorder.setOnRecordStopListener(resultCallback);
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
     * 取消录音
     * <p>
     * 此方法被调用之后何时结束，取决于录音/评测实现。
     *
     * @return true表示发起取消指令成功，false表示一开始就失败
     */
    public boolean cancelRecording() {
        boolean result = false;
        switch (state) {
            case 0:
                ScorerLog.logDebug("SimpleRecorder", "FAILED to cancel recording, it's not recording");
                break;
            case 1:
                if (recorder.isRecording()) {
                    state = 2;
                    recorder.cancel();
                    result = true;
                } else {
                    ScorerLog.logDebug("SimpleRecorder", "FAILED to stop recording, it's not recording");
                }
                break;
            // State 2 falls through to this branch, so calling cancel again while a cancel is
            // pending throws instead of returning false.
            default:
                throw new IllegalStateException("FAILED to stop recorder from a invalid state");
        }
        return result;
    }

    /**
     * 设置听状态的回调
     */
    public void setListener(RecordingCallback listener) {
        this.listener = listener;
    }

    /**
     * 启动录音
     */
    public boolean start() {
        return startRecording(null);
    }

    /**
     * 启动录音
     */
    public boolean startRecording(String text) {
        boolean result = false;
        switch (state) {
            case 0:
                // Only availability is checked here, with no isRecording test; states 1 and 2
                // return false without logging.
                if (recorder.isAvailable()) {
                    recorder.start(text);
                    result = true;
                } else {
                    ScorerLog.logDebug("SimpleRecorder", "FAILED to start score");
                }
                break;
            case 1:
            case 2:
                break;
            default:
                throw new IllegalStateException("FAILED to start recorder from a invalid state");
        }

        if (result) {
            // Reporting the record action, setting the state to 1 and calling onRecordStart all
            // happen only after recorder.start has been called.
            RecordActionReporter.INSTANCE.markRecordAction();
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
        switch (state) {
            case 0:
                ScorerLog.logDebug("SimpleRecorder", "FAILED to stop recording, it's not recording");
                break;
            case 1:
                if (recorder.isRecording()) {
                    result = true;
                    recorder.stop();
                } else {
                    ScorerLog.logDebug("SimpleRecorder", "FAILED to stop recording, it's not recording");
                }
                break;
            // State 2 also lands here, so stopping while a cancel is pending throws
            // IllegalStateException.
            default:
                throw new IllegalStateException("FAILED to stop recorder from a invalid state");
        }
        return result;
    }
}
