// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer), whose native pronunciation
// engine is not to be had: the Telis (speaking test) scorer's settings. Its scorer scores the audio
// against the exercise's reference text (see SpeechAnalysis) and returns a Telis AssessmentResult;
// the question type is read from the exercise JSON ("questionType" or "question_type").
package com.liulishuo.lingoscorer;

import com.google.protobuf.CodedOutputStream;
import com.liulishuo.algorithm.speech.SpeechScorerProto;
import com.liulishuo.algorithm.speech.TelisProto;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Without an exercise the builder reports not ready and its scorer's start throws
 * StartScoreException. At the end, encodeTelis writes the score as protobuf wire bytes by hand,
 * which are parsed back into TelisProto.Score and wrapped with metrics(endStartMs); an IOException
 * there becomes EndException -3. Each word entry carries only the word and its overall score, not
 * the letter scores, and absent or malformed exercise JSON gives question type 0.
 */
public class TelisLingoScorerBuilder implements LingoScorerBuilder {

    public static class Exercise {
        private final String json;
        private final String referenceText;

        public Exercise(String json, String referenceText) {
            this.json = json;
            this.referenceText = referenceText;
        }

        public String getJson() {
            return json;
        }

        public String getReferenceText() {
            return referenceText;
        }

        int questionType() {
            try {
                JSONObject o = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
                return o.optInt("questionType", o.optInt("question_type", 0));
            } catch (JSONException e) {
                return 0;
            }
        }
    }

    private final Exercise exercise;

    public TelisLingoScorerBuilder(Exercise exercise) {
        this.exercise = exercise;
    }

    public Exercise getExercise() {
        return exercise;
    }

    @Override
    public boolean isReady() {
        return exercise != null;
    }

    @Override
    public LingoScorer create() {
        return new LingoScorer() {
            @Override
            public void start() throws StartScoreException {
                if (exercise == null) {
                    throw new StartScoreException("start scorer invalid input");
                }
                super.start();
            }

            @Override
            protected byte[] buildResult(long endStartMs) throws EndException {
                SpeechAnalysis.Result r = analysis.score(exercise.getReferenceText());
                try {
                    TelisProto.Score score = TelisProto.Score.parseFrom(encodeTelis(r, exercise.questionType()));
                    return SpeechScorerProto.AssessmentResult.newBuilder()
                            .setTelisScore(score)
                            .setMetrics(metrics(endStartMs))
                            .build()
                            .toByteArray();
                } catch (IOException e) {
                    throw new EndException(-3, e.getMessage());
                }
            }
        };
    }

    /** TelisProto.Score in its wire format (1 version, 2 question_type, 6 sub_score, 7 status). */
    private static byte[] encodeTelis(SpeechAnalysis.Result r, int questionType) throws IOException {
        ByteArrayOutputStream sub = new ByteArrayOutputStream();
        CodedOutputStream s = CodedOutputStream.newInstance(sub);
        s.writeInt32(1, r.overall);
        s.writeInt32(2, r.integrity);
        s.writeInt32(3, r.fluency);
        s.writeInt32(4, r.pronunciation);
        s.writeInt32(5, r.pronunciation);
        // Where the speech was found in the audio.
        ByteArrayOutputStream runtime = new ByteArrayOutputStream();
        CodedOutputStream rs = CodedOutputStream.newInstance(runtime);
        rs.writeInt32(1, (int) r.speechStartMs);
        rs.writeInt32(2, (int) r.speechEndMs);
        rs.flush();
        s.writeByteArray(9, runtime.toByteArray());
        for (SpeechAnalysis.WordResult w : r.words) {
            ByteArrayOutputStream word = new ByteArrayOutputStream();
            CodedOutputStream ws = CodedOutputStream.newInstance(word);
            ws.writeInt32(1, w.overall);
            ws.writeString(3, w.word);
            ws.flush();
            s.writeByteArray(11, word.toByteArray());
        }
        s.flush();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutputStream o = CodedOutputStream.newInstance(out);
        o.writeString(1, "lingoscorer-stand-in");
        o.writeEnum(2, questionType);
        o.writeByteArray(6, sub.toByteArray());
        o.writeEnum(7, 0);
        o.flush();
        return out.toByteArray();
    }
}
