package com.liulishuo.lingochamp.scorer.model;

/**
 * Has no members; it only gives concrete reports a common type.
 */
public abstract class LocalScorerReport {
}
