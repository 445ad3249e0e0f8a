/*
 * Contract for writing a log line at a priority, with an optional throwable.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LogWriter {
  void log(int priority, @NotNull String text, @Nullable Throwable tr);
}
