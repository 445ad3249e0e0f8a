/*
 * Describes one recording of a video course sentence. It carries the scorer settings, caps the
 * recording length, and names the files a take is saved to. Both file names are built from the id
 * of the sentence model it keeps.
 */
package com.liulishuo.lingochamp.videocourse.recorder;

import com.liulishuo.center.recorder.scorer.SentenceScorerInput;
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel;

import java.io.File;

import app.recorder2.RecordPaths;

public class SentenceRecordTask extends RecordPaths<SentenceScorerInput> {
    private VideoSentenceModel sentence;

    public SentenceRecordTask(SentenceScorerInput settings, long minRawDurationToStop, VideoSentenceModel sentence) {
        super(settings, false);
        // The recording stops 200 ms after the caller's raw duration; for example, 1000 passed in
        // stops it at 1200.
        setMaxDurationMs(minRawDurationToStop + 200L);
        this.sentence = sentence;
    }

    @Override
    public File getCollectFile() {
        // Each take gets a new collect file, named by the sentence id plus the current epoch
        // milliseconds (for example s1_<millis>.opus), in the videocourse files directory.
        File filesPath = new File(resolveFilesPath("videocourse"));
        String targetFileName = String.format("%s_%s.opus", this.sentence.getId(), System.currentTimeMillis());
        return new File(filesPath, targetFileName);
    }

    @Override
    public File getPlaybackFile() {
        // The playback file name has no timestamp, so every take of the same sentence uses the
        // same cache path.
        File cachePath = new File(resolveCachePath("videocourse"));
        String targetFileName = String.format("%s.wav", this.sentence.getId());
        return new File(cachePath, targetFileName);
    }

    public VideoSentenceModel getSentence() {
        return this.sentence;
    }
}
