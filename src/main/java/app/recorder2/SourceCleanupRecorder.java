/*
 * Scoring recorder that records from a source file beside the playback file. It deletes that
 * source once processing stops, whether normally or by cancellation. On any other error the source
 * is kept.
 */
package app.recorder2;

import android.content.Context;

import com.liulishuo.center.recorder.base.StartGate;
import com.liulishuo.engzo.lingorecorder.LingoRecorder;

import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor;

import java.io.File;
import java.util.Map;

public abstract class SourceCleanupRecorder<T extends RecordPaths> extends ScorerRecorder<T> {

  public SourceCleanupRecorder(Context context,
      StartGate startGate) {
    super(context, startGate);
  }

  @Override public void onProcessStop(Throwable error, Map<String, AudioProcessor> processorMap) {
    super.onProcessStop(error, processorMap);
    if (error == null || error instanceof LingoRecorder.CancelProcessingException) {
      File sourceFile = getSourceFile();
      if (sourceFile != null) sourceFile.delete();
    }
  }

  @Override protected boolean isAvailable() {
    File sourceFile = getSourceFile();
    // Starts from the source path, or from null when there is no playback file; the start result
    // is returned as availability.
    return recorder.start(sourceFile == null ? null : sourceFile.getAbsolutePath());
  }

  private File getSourceFile() {
    File audioFile = meta.getPlaybackFile();
    // Example: playback /d/a.wav gives the source /d/source_a.wav.
    return audioFile != null ? new File(audioFile.getParent(), "source_" + audioFile.getName())
        : null;
  }
}
