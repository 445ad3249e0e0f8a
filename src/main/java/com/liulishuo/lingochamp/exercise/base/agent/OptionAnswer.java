/*
 * Answer that holds a chosen option id, passes false to the base answer, and compares by that id.
 */
package com.liulishuo.lingochamp.exercise.base.agent;

import answer.Answer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OptionAnswer extends Answer.BaseAnswer {
  private final int optionId;

  public final int getOptionId() {
      return optionId;
  }

  public OptionAnswer(int optionId) {
    super(false);
    this.optionId = optionId;
  }

  /**
   * Equal when it is the same instance or another OptionAnswer with the same optionId; state in
   * the base class is not compared.
   */
  public boolean equals(@Nullable Object o) {
    if (this != o) {
      if (o instanceof OptionAnswer) {
        OptionAnswer other = (OptionAnswer)o;
        if (this.optionId == other.optionId) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Hashes only optionId, which keeps it consistent with equals.
   */
  public int hashCode() {
    return Integer.hashCode(this.optionId);
  }

  @NotNull
  public String toString() {
    // Builds text such as OptionAnswer(optionId=3).
    StringBuilder builder = new StringBuilder();
    builder.append("OptionAnswer(optionId=");
    builder.append(this.optionId);
    builder.append(")");
    return builder.toString();
  }
}
