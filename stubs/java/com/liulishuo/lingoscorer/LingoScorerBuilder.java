// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer), whose native pronunciation
// engine is not to be had: the settings of one scoring, which create the scorer.
package com.liulishuo.lingoscorer;

public interface LingoScorerBuilder {
    /** Whether the builder holds what a scorer needs (e.g. the reference text). */
    boolean isReady();

    LingoScorer create();
}
