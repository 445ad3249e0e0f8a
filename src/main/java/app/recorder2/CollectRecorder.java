/*
 * Recorder base that adds an Opus-encoding processor under the "collect" key when the config names
 * an output file. Afterwards it builds RecordOptions from that processor. createResult looks up
 * the same key: with no such processor it returns a null path and duration 0, otherwise the
 * processor's output path and duration.
 */
package app.recorder2;

import android.content.Context;

import com.liulishuo.center.recorder.base.BaseRecorder;
import com.liulishuo.center.recorder.base.StartGate;

import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor;

import java.util.Map;

import recording.OpusProcessor;

public abstract class CollectRecorder <T extends ScoreOutput> extends BaseRecorder<T, RecordOptions> {

  public CollectRecorder(Context context,
      StartGate startGate) {
    super(context, startGate);
  }

  @Override
  protected void startTimer() {
    super.startTimer();
    // Without an output file, no collect processor is added, so createResult takes its empty
    // branch.
    if (meta.getOutputFile() != null) {
      recorder.put("collect", new OpusProcessor(16_000, 1, 16_000,
          new OpusProcessor.OutputPathProvider() {
            @Override
            public String getPath() {
              // The path is read from the config whenever the encoder asks for it.
              return getCollectFilePath();
            }
          }));
    }
  }

  @Override
  protected RecordOptions createResult(Map<String, AudioProcessor> processorMap) {
    OpusProcessor collectProcessorHandler = (OpusProcessor) processorMap.get("collect");
    if (collectProcessorHandler == null) {
      return new RecordOptions(null, 0L);
    }
    return new RecordOptions(collectProcessorHandler.getOutputFilePath(),
        collectProcessorHandler.getDurationMs());
  }

  private String getCollectFilePath() {
    return meta.getOutputFile().getAbsolutePath();
  }

}
