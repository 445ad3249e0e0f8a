/*
 * Models a speech scorer's assessment result and its nested messages, and converts them to and
 * from protobuf wire bytes by hand. Each message class writes its fields by number through
 * ReadaloudProto.Wire.encode. It reads them back through the shared parse loop, which hands every
 * tag to a per-class FieldReader. Nested messages travel as length-delimited byte arrays, and each
 * is decoded by its own parseFrom. Fields missing from the input keep the defaults the parser
 * starts from, and unknown field numbers are skipped. AssessmentResult is filled either by its
 * Builder or by parseFrom, while ScorerLocale.Kind only lists locales.
 */
package com.liulishuo.algorithm.speech;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hand-written stand-in for the protoc output of the speech scorer proto, which is not in the
 * tree. Holds only what the callers use: the scorer locale kinds that pick a scorer model, and the
 * assessment result a scorer returns (read-aloud or Telis score, metrics, knowledge-point scores),
 * encoded in the protobuf wire format (AssessmentResult: 1 readaloud_score, 2 telis_score,
 * 3 metrics, 4 kp_score; Metrics: 1 engine_version, 2 res_version, 3 stats; Stats:
 * 1 audio_length_msec, 2 latency_msec, 3 rtf; KPNodeScore: 1 node_id, 2 node_score, 3 byte_range,
 * 4 token_range, 5 correctness; Range: 1 begin, 2 end).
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

    /**
     * Callback the parse loop calls once per tag. field is the tag's field number, and the raw tag
     * is passed along so an unknown field can be skipped with in.skipField(tag).
     */
    private interface FieldReader {
        void read(int field, CodedInputStream in, int tag) throws IOException;
    }

    /**
     * Reads tags until readTag returns 0, which CodedInputStream does at end of input, so a null
     * or empty array yields no fields and the caller's defaults stand. A tag packs field number
     * and wire type: tag 26 shifted right by 3 gives field 3, with wire type 2 (length-delimited)
     * in the low bits.
     */
    private static void parse(byte[] data, FieldReader reader) throws InvalidProtocolBufferException {
        CodedInputStream in = CodedInputStream.newInstance(data == null ? new byte[0] : data);
        try {
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // The reader must consume or skip each field's payload; otherwise the next readTag
                // would start reading inside that payload.
                reader.read(tag >>> 3, in, tag);
            }
        } catch (InvalidProtocolBufferException e) {
            // Rethrown unchanged because it is itself an IOException and would otherwise be caught
            // and wrapped again by the clause below.
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
    }

    public static final class Range {
        private final int begin;
        private final int end;

        public Range(int begin, int end) {
            this.begin = begin;
            this.end = end;
        }

        public int getBegin() {
            return begin;
        }

        public int getEnd() {
            return end;
        }

        /**
         * Writes begin as field 1 and end as field 2, the same numbers parseFrom reads them back
         * under.
         */
        byte[] toByteArray() {
            return ReadaloudProto.Wire.encode(out -> {
                out.writeInt32(1, begin);
                out.writeInt32(2, end);
            });
        }

        static Range parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An array so the lambda can assign to it. Both slots start at 0, so a Range missing
            // either field decodes with 0 there, and a field seen twice keeps the last value.
            final int[] v = new int[2];
            parse(data, (field, in, tag) -> {
                if (field == 1) v[0] = in.readInt32();
                else if (field == 2) v[1] = in.readInt32();
                else in.skipField(tag);
            });
            return new Range(v[0], v[1]);
        }
    }

    public static final class KPNodeScore {
        public enum Correctness {
            /**
             * forNumber maps wire values 0, 1 and 2 to their constants and every other value, -1
             * included, to UNRECOGNIZED.
             */
            UNKNOWN(0), CORRECT(1), INCORRECT(2), UNRECOGNIZED(-1);

            private final int value;

            Correctness(int value) {
                this.value = value;
            }

            public int getNumber() {
                return value;
            }

            public static Correctness forNumber(int value) {
                for (Correctness c : values()) {
                    // Excluding UNRECOGNIZED here keeps it from being matched by its -1; it is
                    // reached only through the fallback below.
                    if (c.value == value && c != UNRECOGNIZED) {
                        return c;
                    }
                }
                return UNRECOGNIZED;
            }
        }

        /**
         * These defaults apply only to fields absent from the wire in parseFrom; the constructor
         * overwrites all five, normalising only nodeId from null to empty.
         */
        private String nodeId = "";
        private int nodeScore;
        private Range byteRange = new Range(0, 0);
        private Range tokenRange = new Range(0, 0);
        private Correctness correctness = Correctness.UNKNOWN;

        public KPNodeScore(String nodeId, int nodeScore, Range byteRange, Range tokenRange, Correctness correctness) {
            this.nodeId = nodeId == null ? "" : nodeId;
            this.nodeScore = nodeScore;
            this.byteRange = byteRange;
            this.tokenRange = tokenRange;
            this.correctness = correctness;
        }

        public String getNodeId() {
            return nodeId;
        }

        public int getNodeScore() {
            return nodeScore;
        }

        public Range getByteRange() {
            return byteRange;
        }

        public Range getTokenRange() {
            return tokenRange;
        }

        public Correctness getCorrectness() {
            return correctness;
        }

        /**
         * Writes all five fields every time, the ranges as nested length-delimited messages and
         * correctness as its enum number, so UNRECOGNIZED goes out as -1 and an unknown value such
         * as 7 read in earlier is re-encoded as -1.
         */
        byte[] toByteArray() {
            return ReadaloudProto.Wire.encode(out -> {
                out.writeString(1, nodeId);
                out.writeInt32(2, nodeScore);
                out.writeByteArray(3, byteRange.toByteArray());
                out.writeByteArray(4, tokenRange.toByteArray());
                out.writeEnum(5, correctness.getNumber());
            });
        }

        static KPNodeScore parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Starts from the same values used for absent fields; the lambda, declared inside the
            // class, assigns the private fields directly, and a field seen twice keeps the last
            // value read.
            final KPNodeScore s = new KPNodeScore("", 0, new Range(0, 0), new Range(0, 0), Correctness.UNKNOWN);
            parse(data, (field, in, tag) -> {
                switch (field) {
                    case 1: s.nodeId = in.readString(); break;
                    case 2: s.nodeScore = in.readInt32(); break;
                    // The nested Range arrives as a length-delimited byte array and gets its own
                    // parse pass.
                    case 3: s.byteRange = Range.parseFrom(in.readByteArray()); break;
                    case 4: s.tokenRange = Range.parseFrom(in.readByteArray()); break;
                    case 5: s.correctness = Correctness.forNumber(in.readEnum()); break;
                    default: in.skipField(tag); break;
                }
            });
            return s;
        }
    }

    public static final class Stats {
        /**
         * Written and read as fixed 32-bit floats (wire type 5); each is 0 when absent from the
         * input.
         */
        private float audioLengthMsec;
        private float latencyMsec;
        private float rtf;

        public Stats(float audioLengthMsec, float latencyMsec, float rtf) {
            this.audioLengthMsec = audioLengthMsec;
            this.latencyMsec = latencyMsec;
            this.rtf = rtf;
        }

        public float getAudioLengthMsec() {
            return audioLengthMsec;
        }

        public float getLatencyMsec() {
            return latencyMsec;
        }

        public float getRtf() {
            return rtf;
        }

        byte[] toByteArray() {
            return ReadaloudProto.Wire.encode(out -> {
                out.writeFloat(1, audioLengthMsec);
                out.writeFloat(2, latencyMsec);
                out.writeFloat(3, rtf);
            });
        }

        static Stats parseFrom(byte[] data) throws InvalidProtocolBufferException {
            final Stats s = new Stats(0, 0, 0);
            parse(data, (field, in, tag) -> {
                switch (field) {
                    case 1: s.audioLengthMsec = in.readFloat(); break;
                    case 2: s.latencyMsec = in.readFloat(); break;
                    case 3: s.rtf = in.readFloat(); break;
                    default: in.skipField(tag); break;
                }
            });
            return s;
        }
    }

    public static final class Metrics {
        private String engineVersion;
        private String resVersion;
        private Stats stats;

        public Metrics(String engineVersion, String resVersion, Stats stats) {
            this.engineVersion = engineVersion == null ? "" : engineVersion;
            this.resVersion = resVersion == null ? "" : resVersion;
            // A null stats becomes an all-zero Stats, so toByteArray can always call
            // stats.toByteArray.
            this.stats = stats == null ? new Stats(0, 0, 0) : stats;
        }

        public String getEngineVersion() {
            return engineVersion;
        }

        public String getResVersion() {
            return resVersion;
        }

        public Stats getStats() {
            return stats;
        }

        byte[] toByteArray() {
            return ReadaloudProto.Wire.encode(out -> {
                out.writeString(1, engineVersion);
                out.writeString(2, resVersion);
                out.writeByteArray(3, stats.toByteArray());
            });
        }

        static Metrics parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Passing null stats takes the constructor's all-zero default, which stays in place if
            // field 3 never appears.
            final Metrics m = new Metrics("", "", null);
            parse(data, (field, in, tag) -> {
                switch (field) {
                    case 1: m.engineVersion = in.readString(); break;
                    case 2: m.resVersion = in.readString(); break;
                    case 3: m.stats = Stats.parseFrom(in.readByteArray()); break;
                    default: in.skipField(tag); break;
                }
            });
            return m;
        }
    }

    public static final class AssessmentResult {
        /**
         * readaloudScore and metrics start non-null and are always written. telisScore stays null
         * until set or parsed, which lets toByteArray omit field 2 while getTelisScore still
         * returns a default instance.
         */
        private ReadaloudProto.Score readaloudScore = ReadaloudProto.Score.getDefaultInstance();
        private TelisProto.Score telisScore;
        private Metrics metrics = new Metrics("", "", null);
        /**
         * Repeated field 4, appended to in wire order by parseFrom and in call order by the
         * Builder.
         */
        private final List<KPNodeScore> kpScores = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public ReadaloudProto.Score getReadaloudScore() {
            return readaloudScore;
        }

        public TelisProto.Score getTelisScore() {
            return telisScore != null ? telisScore : TelisProto.Score.getDefaultInstance();
        }

        public Metrics getMetrics() {
            return metrics;
        }

        public List<KPNodeScore> getKpScoreList() {
            // A read-only view of the internal list, not a copy.
            return Collections.unmodifiableList(kpScores);
        }

        public int getKpScoreCount() {
            return kpScores.size();
        }

        /**
         * Writes fields 1, 3 and, when set, 2, then one separate length-delimited field-4 entry
         * per KP score, which is how protobuf encodes a repeated message field.
         */
        public byte[] toByteArray() {
            return ReadaloudProto.Wire.encode(out -> {
                out.writeByteArray(1, readaloudScore.toByteArray());
                if (telisScore != null) {
                    out.writeByteArray(2, telisScore.toByteArray());
                }
                out.writeByteArray(3, metrics.toByteArray());
                for (KPNodeScore kp : kpScores) {
                    out.writeByteArray(4, kp.toByteArray());
                }
            });
        }

        /**
         * Each field-4 entry appends one KPNodeScore, so three entries give getKpScoreCount() ==
         * 3; a repeated field 1, 2 or 3 replaces the earlier value, keeping the last.
         */
        public static AssessmentResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            final AssessmentResult r = new AssessmentResult();
            parse(data, (field, in, tag) -> {
                switch (field) {
                    case 1: r.readaloudScore = ReadaloudProto.Score.parseFrom(in.readByteArray()); break;
                    case 2: r.telisScore = TelisProto.Score.parseFrom(in.readByteArray()); break;
                    case 3: r.metrics = Metrics.parseFrom(in.readByteArray()); break;
                    case 4: r.kpScores.add(KPNodeScore.parseFrom(in.readByteArray())); break;
                    default: in.skipField(tag); break;
                }
            });
            return r;
        }

        /**
         * Mutates a single AssessmentResult, and build returns that same object, so setters called
         * after build change the result already returned.
         */
        public static final class Builder {
            private final AssessmentResult result = new AssessmentResult();

            public Builder setReadaloudScore(ReadaloudProto.Score score) {
                result.readaloudScore = score;
                return this;
            }

            public Builder setTelisScore(TelisProto.Score score) {
                result.telisScore = score;
                return this;
            }

            public Builder setMetrics(Metrics metrics) {
                result.metrics = metrics;
                return this;
            }

            public Builder addKpScore(KPNodeScore score) {
                result.kpScores.add(score);
                return this;
            }

            public AssessmentResult build() {
                return result;
            }
        }
    }
}
