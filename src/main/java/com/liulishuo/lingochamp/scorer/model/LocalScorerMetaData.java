package com.liulishuo.lingochamp.scorer.model;

import org.jetbrains.annotations.NotNull;

/**
 * Local scorer json meta data.
 */
public abstract class LocalScorerMetaData {
  /**
   * Must never return null; callers rely on the NotNull contract.
   */
  @NotNull public abstract String toJsonStr();
}
