/*
 * Recorder for video course sentence tasks. For each task it builds scorer inputs from the task's
 * scorer settings and its sentence. It labels itself with the same videocourse type that the task
 * uses for its file directories.
 */
package com.liulishuo.lingochamp.videocourse.recorder;

import android.content.Context;

import com.liulishuo.center.recorder.base.StartGate;
import com.liulishuo.center.recorder.scorer.SentenceScorerInput;

import recording.ScoreInputs;
import recording.ScorerBuilder;

import app.recorder2.SourceCleanupRecorder;

public class SentenceScorerFactory extends SourceCleanupRecorder<SentenceRecordTask> {
    public SentenceScorerFactory(Context context, StartGate startGate) {
        super(context, startGate);
    }

    @Override
    public ScoreInputs createScorer(SentenceRecordTask task) {
        SentenceScorerInput scorerInput = task.getValue();
        // The reference texts pair the settings' text and word list with the sentence model's own
        // text.
        ScoreInputs.ReferenceTexts referenceTexts = new ScoreInputs.ReferenceTexts(scorerInput.getText(), task.getSentence().getText(), scorerInput.getWords());
        return new ScorerBuilder(appContext).build(scorerInput, referenceTexts, task.isCollectEnabled(), true);
    }

    @Override
    public String getRecorderType() {
        return "videocourse";
    }
}
