/*
 * Recorder base that registers a scorer processor when the timer starts. It also registers a
 * collecting Opus encoder and a playback processor when the config provides their files, each
 * under a fixed key. createResult reads the same keys back from the processor map and builds a
 * ScorerProcessResult with the report, file paths, collected duration and audio data. Subclasses
 * supply the scorer through createScorer.
 */
package app.recorder2;

import android.content.Context;

import com.liulishuo.center.recorder.base.BaseRecorder;
import com.liulishuo.center.recorder.base.StartGate;

import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor;

import java.util.Map;

import recording.OpusProcessor;
import recording.PlaybackOutputProcessor;
import recording.PlaybackProcessor;
import recording.ScoreInputs;

public abstract class ScorerRecorder<T extends RecordPaths> extends BaseRecorder<T, ScorerProcessResult> {

  public ScorerRecorder(Context context,
      StartGate startGate) {
    super(context, startGate);
  }

  @Override
  protected void startTimer() {
    super.startTimer();
    // Registered after super.startTimer(); createResult casts the "scorer" entry back to
    // ScoreInputs.
    recorder.put("scorer", createScorer(meta));
    if (meta.getCollectFile() != null) {
      recorder.put("collect", new OpusProcessor(16_000, 1, 16_000,
          new OpusProcessor.OutputPathProvider() {
            @Override
            public String getPath() {
              // The collect path is read from the config each time the encoder asks for it.
              return meta.getCollectFile().getAbsolutePath();
            }
          }));
    }
    if (meta.getPlaybackFile() != null) {
      recorder.put("playback", new PlaybackProcessor(meta.getPlaybackFile().getAbsolutePath()));
    }

  }

  public abstract ScoreInputs createScorer(T t);

  @Override
  protected ScorerProcessResult createResult(Map<String, AudioProcessor> processorMap) {
    ScoreInputs scorer = (ScoreInputs) processorMap.get("scorer");
    OpusProcessor collectProcessorHandler = (OpusProcessor) processorMap.get("collect");
    AudioProcessor playbackProcessor = processorMap.get("playback");
    String playbackFilePath = null;
    // Either playback processor type is accepted; any other type, or none at all, leaves the path
    // null.
    if (playbackProcessor instanceof PlaybackProcessor) {
      playbackFilePath = ((PlaybackProcessor) playbackProcessor).getFilePath();
    } else if (playbackProcessor instanceof PlaybackOutputProcessor) {
      playbackFilePath = ((PlaybackOutputProcessor) playbackProcessor).getOutputPath();
    }
    // Without a collect processor, the collect path is null and the duration is 0.
    ScorerProcessResult result =  new ScorerProcessResult(
        scorer.getReport() ,
        playbackFilePath,
        collectProcessorHandler != null ? collectProcessorHandler.getOutputFilePath() : null,
        collectProcessorHandler != null ? collectProcessorHandler.getDurationMs() : 0,
        scorer.getAudioData()
    );
    // The scorer's extra data is copied onto the result through the base class.
    result.setExtra(scorer.getExtra());
    return result;
  }
}
