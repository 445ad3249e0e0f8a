package scorer;

import com.liulishuo.lingochamp.scorer.model.RecordResult;

/**
 * Events of an AbsScorerRecorder recording: start, volume, the end of recording, the end of
 * processing (the error is null on success) and cancellation.
 */
public interface ScorerRecorderListener {
    void onRecordStart();

    void onVolume(float db);

    void onRecordStop(Throwable e, RecordResult result);

    void onProcessStop(Throwable e);

    void onCancel();
}
