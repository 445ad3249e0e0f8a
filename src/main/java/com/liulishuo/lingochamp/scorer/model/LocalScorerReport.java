package com.liulishuo.lingochamp.scorer.model;

/**
 * The common type of concrete reports, each giving its overall score.
 */
public abstract class LocalScorerReport {
    public abstract float getOverallScore();
}
