/*
 * Holds a finished recording's duration in milliseconds and its output file path, both copied from
 * a LingoRecorder stop result, with value equality over both fields.
 */
package com.liulishuo.lingochamp.scorer.model;

import com.liulishuo.engzo.lingorecorder.LingoRecorder;

public class RecordResult {
  public long durationInMills;
  public String outputFilePath;

  public static RecordResult fromRecorder(LingoRecorder.OnRecordStopListener.Result recorder) {
    // A null recorder result gives null rather than an empty record.
    if (recorder == null) {
      return null;
    }

    final RecordResult recordResult = new RecordResult();
    recordResult.durationInMills = recorder.getDurationInMills();
    recordResult.outputFilePath = recorder.getOutputFilePath();

    return recordResult;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    RecordResult that = (RecordResult) o;

    if (durationInMills != that.durationInMills) {
      return false;
    }
    return outputFilePath != null ? outputFilePath.equals(that.outputFilePath)
        : that.outputFilePath == null;
  }

  @Override public int hashCode() {
    // Folds the long into an int by XOR of its two halves; 1500 ms has zero high bits, so it stays
    // 1500.
    int result = (int) (durationInMills ^ (durationInMills >>> 32));
    result = 31 * result + (outputFilePath != null ? outputFilePath.hashCode() : 0);
    return result;
  }
}
