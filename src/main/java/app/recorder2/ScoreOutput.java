/*
 * Abstract recording config whose subclasses supply the file the recording is written to.
 */
package app.recorder2;

import com.liulishuo.center.recorder.base.RecordConfig;

import java.io.File;

public abstract class ScoreOutput extends RecordConfig {

  public ScoreOutput(boolean collectEnabled) {
  }

  public abstract File getOutputFile();
}
