/*
 * Encodes and decodes a tree of speech scores. Each Score holds a granularity, a list of named
 * Aspect scores, nested sub-scores and two strings, and toByteArray and parseFrom mirror each
 * other field by field. Nested messages are written as length-delimited bytes, so a Score's
 * encoding contains the full encodings of its children, and parseFrom recurses into them. Scores
 * cannot be changed after Builder makes them. Wire.encode is the one path both message types use
 * to collect output bytes.
 */
package com.liulishuo.algorithm.speech;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hand-written stand-in for the protoc output of the read-aloud score proto, which is not in the
 * tree: the nested Score tree (sentence, word, syllable, phoneme) with its named aspect scores, as
 * ReadaloudOutput reads it. Encoded in the protobuf wire format (Score: 1 granularity, 2 aspect,
 * 3 sub_score, 4 content, 5 ipa_content; Aspect: 1 name, 2 score).
 */
public final class ReadaloudProto {
    private ReadaloudProto() {
    }

    public static final class Aspect {
        public enum Name {
            /**
             * forNumber returns UNRECOGNIZED for numbers outside 0 to 5. Its getNumber gives -1,
             * and toByteArray would then write that -1.
             */
            GENERAL(0), PRONUNCIATION(1), FLUENCY(2), INTEGRITY(3), TEMPO(4), LIAISON(5), UNRECOGNIZED(-1);

            private final int value;

            Name(int value) {
                this.value = value;
            }

            public int getNumber() {
                return value;
            }

            /**
             * Linear search over values(). Excluding UNRECOGNIZED means -1 is never matched
             * directly, so forNumber(-1) and forNumber(9) both reach the fallback.
             */
            public static Name forNumber(int value) {
                for (Name name : values()) {
                    if (name.value == value && name != UNRECOGNIZED) {
                        return name;
                    }
                }
                return UNRECOGNIZED;
            }
        }

        private final Name name;
        private final int score;

        private Aspect(Name name, int score) {
            this.name = name;
            this.score = score;
        }

        public static Aspect of(Name name, int score) {
            return new Aspect(name, score);
        }

        public Name getName() {
            return name;
        }

        public int getScore() {
            return score;
        }

        public byte[] toByteArray() {
            return Wire.encode(out -> {
                // CodedOutputStream writes both fields even when they are zero, so default values
                // still appear on the wire.
                out.writeEnum(1, name.getNumber());
                out.writeInt32(2, score);
            });
        }

        public static Aspect parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // These are the values for fields absent from the input, the proto3 zero values.
            Name name = Name.GENERAL;
            int score = 0;
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                // readTag returns 0 at the end of input. Shifting by 3 drops the wire-type bits to
                // get the field number, so tag 16 is field 2 with wire type 0.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        // If a field repeats, the last value read wins.
                        case 1: name = Name.forNumber(in.readEnum()); break;
                        case 2: score = in.readInt32(); break;
                        // Unknown fields are skipped according to their wire type, so input with
                        // extra fields still parses.
                        default: in.skipField(tag); break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // This clause comes first because InvalidProtocolBufferException is itself an
                // IOException and the next clause would catch it again. Only other IOExceptions
                // get wrapped.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return new Aspect(name, score);
        }
    }

    public static final class Score {
        public enum Granularity {
            SENTENCE(0), WORD(1), SYLLABLE(2), PHONEME(3), UNRECOGNIZED(-1);

            private final int value;

            Granularity(int value) {
                this.value = value;
            }

            public int getNumber() {
                return value;
            }

            public static Granularity forNumber(int value) {
                for (Granularity granularity : values()) {
                    if (granularity.value == value && granularity != UNRECOGNIZED) {
                        return granularity;
                    }
                }
                return UNRECOGNIZED;
            }
        }

        /**
         * Built from an empty Builder: SENTENCE, no aspects or sub-scores, and empty strings.
         */
        private static final Score DEFAULT = new Builder().build();

        private final Granularity granularity;
        private final List<Aspect> aspects;
        private final List<Score> subScores;
        private final String content;
        private final String ipaContent;

        private Score(Builder builder) {
            this.granularity = builder.granularity;
            // The builder's lists are copied and wrapped read-only. Later builder calls therefore
            // do not change a built Score, and callers cannot modify its lists.
            this.aspects = Collections.unmodifiableList(new ArrayList<>(builder.aspects));
            this.subScores = Collections.unmodifiableList(new ArrayList<>(builder.subScores));
            this.content = builder.content;
            this.ipaContent = builder.ipaContent;
        }

        public static Score getDefaultInstance() {
            return DEFAULT;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Granularity getGranularity() {
            return granularity;
        }

        public List<Aspect> getAspectList() {
            return aspects;
        }

        public List<Score> getSubScoreList() {
            return subScores;
        }

        public String getContent() {
            return content;
        }

        public String getIpaContent() {
            return ipaContent;
        }

        public byte[] toByteArray() {
            return Wire.encode(out -> {
                out.writeEnum(1, granularity.getNumber());
                for (Aspect aspect : aspects) {
                    // Each aspect is written as its own length-delimited message under field 2,
                    // once per element, which is how a repeated message field appears on the wire.
                    out.writeByteArray(2, aspect.toByteArray());
                }
                for (Score sub : subScores) {
                    // Each sub-score first encodes its whole subtree, so the work grows with the
                    // total size of the tree.
                    out.writeByteArray(3, sub.toByteArray());
                }
                // Both strings are written even when empty. The builder never holds null for them,
                // so writeString never gets null.
                out.writeString(4, content);
                out.writeString(5, ipaContent);
            });
        }

        public static Score parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = new Builder();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: builder.setGranularity(Granularity.forNumber(in.readEnum())); break;
                        // The length-delimited payload is parsed as its own message. Sub-scores
                        // recurse into Score.parseFrom, so the recursion goes as deep as the input
                        // is nested.
                        case 2: builder.addAspect(Aspect.parseFrom(in.readByteArray())); break;
                        case 3: builder.addSubScore(Score.parseFrom(in.readByteArray())); break;
                        case 4: builder.setContent(in.readString()); break;
                        case 5: builder.setIpaContent(in.readString()); break;
                        default: in.skipField(tag); break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            // Fields missing from the input keep the Builder defaults, the same values
            // getDefaultInstance holds.
            return builder.build();
        }

        public static final class Builder {
            private Granularity granularity = Granularity.SENTENCE;
            private final List<Aspect> aspects = new ArrayList<>();
            private final List<Score> subScores = new ArrayList<>();
            private String content = "";
            private String ipaContent = "";

            public Builder setGranularity(Granularity granularity) {
                // Each call overwrites the last, which is how parseFrom keeps the final value when
                // field 1 repeats.
                this.granularity = granularity;
                return this;
            }

            public Builder addAspect(Aspect aspect) {
                aspects.add(aspect);
                return this;
            }

            public Builder addSubScore(Score score) {
                subScores.add(score);
                return this;
            }

            public Builder setContent(String content) {
                // null becomes an empty string, so a built Score never holds null text.
                this.content = content == null ? "" : content;
                return this;
            }

            public Builder setIpaContent(String ipaContent) {
                this.ipaContent = ipaContent == null ? "" : ipaContent;
                return this;
            }

            public Score build() {
                return new Score(this);
            }
        }
    }

    /** Runs a writer against a CodedOutputStream and returns the bytes. */
    static final class Wire {
        /**
         * Lets the encoding lambdas throw IOException, which the CodedOutputStream write methods
         * declare.
         */
        interface Writer {
            void write(CodedOutputStream out) throws IOException;
        }

        private Wire() {
        }

        static byte[] encode(Writer writer) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writer.write(out);
                // CodedOutputStream keeps its own buffer, so flush is needed to push the last
                // bytes into the byte stream before they are read.
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // Writing to a ByteArrayOutputStream raises no I/O errors of its own, so the
                // checked exception is turned into an unchecked one instead of being declared by
                // every toByteArray.
                throw new IllegalStateException(e);
            }
        }
    }
}
