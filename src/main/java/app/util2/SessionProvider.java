/*
 * Contract for supplying LogSettings; implementations may return null.
 */
package app.util2;

import org.jetbrains.annotations.Nullable;

public interface SessionProvider {

  @Nullable
  LogSettings provide();
}
