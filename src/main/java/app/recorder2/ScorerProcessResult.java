/*
 * Value holder for one finished scoring run. It keeps the report, the playback and collect file
 * paths, the collected duration in milliseconds and the raw audio bytes, all set once in the
 * constructor and read through getters.
 */
package app.recorder2;

import com.liulishuo.center.recorder.base.BaseRecordResult;
import com.liulishuo.center.recorder.base.ScoreReport;

public class ScorerProcessResult extends BaseRecordResult {
  private ScoreReport report;
  private String playbackFilePath;
  private String collectFilePath;
  private long durationInMills;
  private byte[] audioData;

  public ScorerProcessResult(ScoreReport report, String playbackFilePath, String collectFilePath,
      long durationInMills, byte[] audioData) {
    super();
    this.report = report;
    this.playbackFilePath = playbackFilePath;
    this.collectFilePath = collectFilePath;
    this.durationInMills = durationInMills;
    this.audioData = audioData;
  }

  public String getCollectFilePath() {
    return collectFilePath;
  }

  public long getDurationInMills() {
    return durationInMills;
  }

  public String getPlaybackFilePath() {
    return playbackFilePath;
  }

  /**
   * Returns the stored array itself, so a caller's changes are seen by every later reader.
   */
  public byte[] getAudioData() {
    return audioData;
  }

  public ScoreReport getReport() {
    return report;
  }

  @Override
  public String toString() {
    // Leaves out audioData, so the text stays short however large the recording is.
    return "ScorerProcessResult{"
        + "report="
        + report
        + ", playbackFilePath='"
        + playbackFilePath
        + '\''
        + ", collectFilePath='"
        + collectFilePath
        + '\''
        + ", durationInMills="
        + durationInMills
        + '}';
  }
}
