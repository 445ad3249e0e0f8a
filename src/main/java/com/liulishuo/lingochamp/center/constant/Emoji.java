/*
 * Enum of a few emoji, each holding its Unicode text as UTF-16 escape sequences and exposing it
 * through getValue.
 */
package com.liulishuo.lingochamp.center.constant;

import org.jetbrains.annotations.NotNull;

public enum Emoji {
  SMILE("\uD83D\uDE0A"),
  WOMAN("\uD83D\uDC69\u200D"),
  CLAP("\uD83D\uDC4F"),
  THUMBS_UP("\uD83D\uDC4D"),
  VICTORY("\u270C\uFE0F\uFE0F"),
  FISTED_HAND("\uD83D\uDC4A"),
  RAISING_HAND("\uD83D\uDE4C");

  Emoji(@NotNull String value) {
    this.value = value;
  }

  @NotNull
  private final String value;

  @NotNull
  public final String getValue() {
    return value;
  }
}
