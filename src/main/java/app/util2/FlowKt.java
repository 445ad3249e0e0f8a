/*
 * Static helper whose single flow-returning method never completes normally for any receiver.
 */
package app.util2;

import kotlinx.coroutines.flow.Flow;
import org.jetbrains.annotations.NotNull;

public final class FlowKt {

  // Throws NullPointerException unconditionally.
  @NotNull
  public static final Flow createFlow(FlowKt receiver) {
    throw null;
  }
}
