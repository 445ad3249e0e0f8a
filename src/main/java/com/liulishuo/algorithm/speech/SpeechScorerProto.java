package com.liulishuo.algorithm.speech;

/**
 * Hand-written stand-in for the protoc output of the speech scorer proto, which is not in the
 * tree. Holds only what the callers use: the scorer locale kinds that pick a scorer model.
 */
public final class SpeechScorerProto {
    private SpeechScorerProto() {
    }

    public static final class ScorerLocale {
        private ScorerLocale() {
        }

        public enum Kind {
            EN_US,
            DE_DE,
            ES_MX,
            FR_FR,
            JA_JP,
            KO_KR
        }
    }
}
