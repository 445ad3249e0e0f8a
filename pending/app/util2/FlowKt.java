package app.util2;

import org.jetbrains.annotations.NotNull;

public final class FlowKt {

  // Throws NullPointerException unconditionally.
  @NotNull
  public static final Flow createFlow(FlowKt receiver) {
    throw null;
  }
}
