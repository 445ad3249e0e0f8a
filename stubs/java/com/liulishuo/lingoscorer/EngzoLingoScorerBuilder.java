// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer), whose native pronunciation
// engine is not to be had: the sentence scorer's settings. Its scorer reads the sentence's spoken
// text against the audio (see SpeechAnalysis) and returns a read-aloud AssessmentResult.
package com.liulishuo.lingoscorer;

import com.liulishuo.algorithm.speech.ReadaloudProto.Aspect;
import com.liulishuo.algorithm.speech.ReadaloudProto.Score;
import com.liulishuo.algorithm.speech.SpeechScorerProto;

public class EngzoLingoScorerBuilder implements LingoScorerBuilder {

    /** What is scored: the model path of the sentence and the text to be read. */
    public static class Sentence {
        private final String scoreModelPath;
        private final String spokenText;

        public Sentence(String scoreModelPath, String spokenText) {
            this.scoreModelPath = scoreModelPath;
            this.spokenText = spokenText;
        }

        public String getScoreModelPath() {
            return scoreModelPath;
        }

        public String getSpokenText() {
            return spokenText;
        }
    }

    private Sentence sentence;
    private int[] scoreTypes = new int[0];
    private boolean strictMode;
    private boolean dubbing;

    public EngzoLingoScorerBuilder withSentence(Sentence sentence) {
        this.sentence = sentence;
        return this;
    }

    public EngzoLingoScorerBuilder scoreTypes(int[] scoreTypes) {
        this.scoreTypes = scoreTypes == null ? new int[0] : scoreTypes.clone();
        return this;
    }

    public EngzoLingoScorerBuilder isStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        return this;
    }

    public EngzoLingoScorerBuilder isDubbing(boolean dubbing) {
        this.dubbing = dubbing;
        return this;
    }

    @Override
    public boolean isReady() {
        return sentence != null && sentence.getSpokenText() != null;
    }

    @Override
    public LingoScorer create() {
        final String text = sentence != null ? sentence.getSpokenText() : null;
        final boolean strict = strictMode;
        return new LingoScorer() {
            @Override
            public void start() throws StartScoreException {
                if (text == null) {
                    throw new StartScoreException("start scorer invalid input");
                }
                super.start();
            }

            @Override
            protected byte[] buildResult(long endStartMs) {
                SpeechAnalysis.Result r = analysis.score(text);
                // Strict mode lets no word count above the sentence's integrity.
                int cap = strict ? r.integrity : 100;
                Score.Builder sentenceScore = Score.newBuilder()
                        .setGranularity(Score.Granularity.SENTENCE)
                        .setContent(text)
                        .addAspect(Aspect.of(Aspect.Name.GENERAL, r.overall))
                        .addAspect(Aspect.of(Aspect.Name.PRONUNCIATION, r.pronunciation))
                        .addAspect(Aspect.of(Aspect.Name.INTEGRITY, r.integrity))
                        .addAspect(Aspect.of(Aspect.Name.FLUENCY, r.fluency))
                        .addAspect(Aspect.of(Aspect.Name.TEMPO, r.tempo));
                for (SpeechAnalysis.WordResult w : r.words) {
                    Score.Builder word = Score.newBuilder()
                            .setGranularity(Score.Granularity.WORD)
                            .setContent(w.word)
                            .addAspect(Aspect.of(Aspect.Name.GENERAL, Math.min(cap, w.overall)))
                            .addAspect(Aspect.of(Aspect.Name.PRONUNCIATION, Math.min(cap, w.pronunciation)));
                    for (int i = 0; i < w.letters.size(); i++) {
                        word.addSubScore(Score.newBuilder()
                                .setGranularity(Score.Granularity.PHONEME)
                                .setContent(w.letters.get(i))
                                .setIpaContent(w.letters.get(i))
                                .addAspect(Aspect.of(Aspect.Name.PRONUNCIATION, Math.min(cap, w.letterScores.get(i))))
                                .build());
                    }
                    sentenceScore.addSubScore(word.build());
                }
                return SpeechScorerProto.AssessmentResult.newBuilder()
                        .setReadaloudScore(sentenceScore.build())
                        .setMetrics(metrics(endStartMs))
                        .build()
                        .toByteArray();
            }
        };
    }
}
