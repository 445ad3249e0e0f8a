/*
 * Defines two immutable protobuf message types, a phone entry (a phone string, an integer score
 * and an IPA string) and a mispronunciation record (an error-type enum, reference and hypothesis
 * text and IPA strings, and a repeated list of phone entries), each with a mutable builder. The
 * static initializer turns one embedded serialized file descriptor into per-message descriptors
 * and reflection tables, so the file descriptor must exist before anything else is read. Bytes
 * come in through each type's PARSER, whose stream constructor decodes tag by tag and freezes the
 * result. Messages go out through writeTo, whose byte count must equal getSerializedSize. Builders
 * assemble messages through buildPartial and the merge methods, and a mispronunciation nests its
 * phone entries by calling the phone type's parser, size and write methods.
 */
package com.liulishuo.algorithm.speech;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Static holder for the descriptors, reflection tables and message classes, plus the two OrBuilder
 * interfaces that each message shares with its builder.
 */
public final class SpeechAssessProto {

    /**
     * Static initializers run in textual order, so this field must stay above every descriptor
     * lookup below. Otherwise getFileDescriptor() would still return null there and class loading
     * would fail with a NullPointerException. The empty array means the embedded schema imports no
     * other files.
     */
    private static Descriptors.FileDescriptor fileDescriptor =
            Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\023speech_assess.proto\"7\n\nPhoneScore\022\015\n\005phone\030\001 \001(\t\022\015\n\005score\030\002 \001(\005\022\013\n\003ipa\030\003 \001(\t\"\246\002\n\020Mispronunciation\022-\n\nerror_type\030\001 \001(\0162\031.Mispronunciation.ErrType\022\031\n\021reference_content\030\002 \001(\t\022\032\n\022hypothesis_content\030\003 \001(\t\022&\n\021possible_misprons\030\004 \003(\0132\013.PhoneScore\022\035\n\025reference_ipa_content\030\005 \001(\t\022\036\n\026hypothesis_ipa_content\030\006 \001(\t\"E\n\007ErrType\022\013\n\007CORRECT\020\000\022\015\n\tINSERTION\020\001\022\014\n\010DELETION\020\002\022\020\n\014SUBSTITUTION\020\003B3\n\036com.liulishuo.algorithm.speechB\021SpeechAssessProtob\006proto3"}, new Descriptors.FileDescriptor[]{});

    /**
     * Message types are looked up by position in the embedded schema, so index 0 must be the
     * phone-score message and index 1 (used in the static block) the mispronunciation message.
     */
    private static final Descriptors.Descriptor phoneScoreDescriptor =
            (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(0);
    /**
     * Maps each schema field to accessor methods for the reflective Message API (getField,
     * setField), which is how the builders' setField and addRepeatedField overrides reach the
     * fields.
     */
    private static final GeneratedMessageV3.FieldAccessorTable phoneScoreFieldAccessorTable;

    private static final Descriptors.Descriptor mispronunciationDescriptor;

    private static final GeneratedMessageV3.FieldAccessorTable mispronunciationFieldAccessorTable;

    static {
        // One camel-case name per schema field, in schema field order.
        // ensureFieldAccessorsInitialized turns these names into accessor methods the first time
        // it is called, so the list's length and order must match the message's fields.
        String[] descriptorData = {"Phone", "Score", "Ipa"};
        phoneScoreFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(phoneScoreDescriptor, descriptorData);

        // Assigned here rather than in a field initializer because it is a blank final whose
        // lookup, like the one above, relies on fileDescriptor already being built.
        mispronunciationDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(1);
        // Six names for field numbers 1 through 6 of the mispronunciation message, in that order.
        descriptorData = new String[]{"ErrorType", "ReferenceContent", "HypothesisContent", "PossibleMisprons", "ReferenceIpaContent", "HypothesisIpaContent"};
        mispronunciationFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(mispronunciationDescriptor, descriptorData);
    }

    /**
     * Entry point to the whole schema. Every descriptor in this file, including the enum's, is
     * reached through it.
     */
    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * Immutable phone entry with field 1 a string, field 2 an int32 and field 3 a string. All
     * three use proto3 semantics, so an empty string or a zero score is never written and reads
     * back as the default.
     */
    public static final class PhoneScore extends GeneratedMessageV3 implements PhoneScoreOrBuilder {

        private static final long serialVersionUID = 0L;

        /**
         * Wire tags are (field number << 3) | wire type, which gives the constants the parse loop
         * compares against: phone is 1<<3|2 = 10, score is 2<<3|0 = 16 and ipa is 3<<3|2 = 26.
         */
        public static final int IPA_FIELD_NUMBER = 3;

        public static final int PHONE_FIELD_NUMBER = 1;

        public static final int SCORE_FIELD_NUMBER = 2;

        /**
         * The all-default instance, with empty strings and score 0. The merge method returns at
         * once when handed this exact object, so newBuilder() starts from defaults and toBuilder()
         * on it copies nothing.
         */
        private static final PhoneScore DEFAULT_INSTANCE = new PhoneScore();

        /**
         * Every static parseFrom overload and the nested reads in Mispronunciation go through this
         * parser. AbstractParser's public methods call parsePartialFrom and then check
         * isInitialized, which always passes for this type.
         */
        private static final Parser<PhoneScore> PARSER =
                new AbstractParser<PhoneScore>() {

                    @Override
                    public PhoneScore parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                        return new PhoneScore(input, extensionRegistry);
                    }
                };
        /**
         * Cache for isInitialized: -1 means not yet checked and 1 means initialized.
         */
        private byte memoizedIsInitialized;
        /**
         * Holds either a String or a ByteString for the same text. The getters convert between the
         * two forms and store the result, and volatile makes each swapped-in object visible to
         * other threads.
         */
        private volatile Object ipa_;
        private volatile Object phone_;
        private int score_;

        /**
         * Sets the empty defaults. It backs DEFAULT_INSTANCE and newInstance, and the parsing
         * constructor calls it so that fields absent from the input keep these values.
         */
        private PhoneScore() {
            memoizedIsInitialized = -1;
            phone_ = "";
            ipa_ = "";
        }

        /**
         * Used only by buildPartial, which assigns the three fields right after this. The
         * superclass copies the builder's unknown fields.
         */
        private PhoneScore(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        /**
         * Decodes one message from the stream. It keeps reading tags until the end of input or an
         * end-group tag, and a field that appears more than once overwrites the earlier value, so
         * the last one wins.
         */
        private PhoneScore(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionregistrylite);
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean flag = false;
            try {
                while (!flag) {
                    try {
                        // readTag returns 0 when the input or the current length limit is
                        // exhausted, which is how a nested message read by readMessage ends
                        // cleanly.
                        int i = codedinputstream.readTag();
                        if (i != 0) {
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException, so a parsed message holds a String
                            // here, never raw bytes.
                            if (i == 10) {
                                phone_ = codedinputstream.readStringRequireUtf8();
                                continue;
                            }
                            // A negative score arrives as a ten-byte varint, and readInt32
                            // truncates it back to the same int.
                            if (i == 16) {
                                score_ = codedinputstream.readInt32();
                                continue;
                            }
                            if (i == 26) {
                                ipa_ = codedinputstream.readStringRequireUtf8();
                                continue;
                            }
                            // Tags with other field numbers or wire types are kept in the
                            // unknown-field set, so serializing the message again reproduces them.
                            // The call returns false for an end-group tag, which stops the loop.
                            if (parseUnknownField(codedinputstream, unknownFieldsBuilder, extensionregistrylite, i)) {
                                continue;
                            }
                        }
                        // Reached for tag 0 or an end-group tag. Both mean this message's bytes
                        // are finished.
                        flag = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching the partly filled message lets PhoneScoreBuilder.mergeFrom
                        // keep the fields decoded before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException ioexception) {
                        // Plain I/O errors are wrapped so callers of parsePartialFrom see a single
                        // exception type, still carrying the unfinished message.
                        throw (new InvalidProtocolBufferException(ioexception))
                                .setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs on failure too, so the unfinished message attached to an exception already
                // has its unknown fields set.
                unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static PhoneScore getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return phoneScoreDescriptor;
        }

        /**
         * toBuilder on the default instance merges nothing, so the returned builder holds empty
         * strings and score 0.
         */
        public static PhoneScore.PhoneScoreBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies only the prototype's non-default fields into a fresh builder. A prototype with
         * score 0 therefore yields score 0 because the builder default is 0, not because it was
         * copied.
         */
        public static PhoneScore.PhoneScoreBuilder newBuilder(PhoneScore phonescore) {
            return DEFAULT_INSTANCE.toBuilder().mergeFromPhoneScore(phonescore);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can be read one after another from one stream.
         */
        public static PhoneScore parseDelimitedFrom(InputStream inputstream)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream);
        }

        public static PhoneScore parseDelimitedFrom(InputStream inputstream,
                                                    ExtensionRegistryLite extensionregistrylite)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        /**
         * The parseWithIOException helpers unwrap an InvalidProtocolBufferException that only
         * wraps an I/O failure, so callers see the underlying IOException.
         */
        public static PhoneScore parseFrom(CodedInputStream codedinputstream)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream);
        }

        public static PhoneScore parseFrom(CodedInputStream codedinputstream,
                                           ExtensionRegistryLite extensionregistrylite)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream, extensionregistrylite);
        }

        /**
         * The in-memory overloads can fail only on malformed bytes, so they declare
         * InvalidProtocolBufferException alone.
         */
        public static PhoneScore parseFrom(ByteString bytestring)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytestring);
        }

        public static PhoneScore parseFrom(ByteString bytestring,
                                           ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static PhoneScore parseFrom(ByteBuffer bytebuffer)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytebuffer);
        }

        public static PhoneScore parseFrom(ByteBuffer bytebuffer,
                                           ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytebuffer, extensionregistrylite);
        }

        public static PhoneScore parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PhoneScore parseFrom(byte[] data,
                                           ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionregistrylite);
        }

        public static PhoneScore parseFrom(InputStream inputstream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
        }

        public static PhoneScore parseFrom(InputStream inputstream,
                                           ExtensionRegistryLite extensionregistrylite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static Parser<PhoneScore> parser() {
            return PARSER;
        }

        /**
         * Compares the three fields by value and also the unknown fields, so two entries with
         * identical known fields but different preserved unknown data are not equal. Objects of
         * other classes fall back to the superclass's descriptor-based comparison.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj == this) {
                return true;
            }

            if (!(obj instanceof PhoneScore)) {
                return super.equals(obj);
            }

            PhoneScore phonescore = (PhoneScore) obj;

            if (!getPhone().equals(phonescore.getPhone())) {
                return false;
            }

            if (getScore() != phonescore.getScore()) {
                return false;
            }

            if (!getIpa().equals(phonescore.getIpa())) {
                return false;
            }

            if (!unknownFields.equals(phonescore.unknownFields)) {
                return false;
            }

            return true;
        }

        /**
         * When the field holds a ByteString, the UTF-8 decoding is done once and the String is
         * stored back. If two threads race, both decode the same bytes, and either result
         * represents the same text.
         */
        public String getIpa() {
            Object obj = ipa_;

            if (obj instanceof String) {
                return (String) obj;
            }

            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            ipa_ = s;
            return s;
        }

        /**
         * The reverse conversion. It encodes to UTF-8 and caches the ByteString, which
         * getSerializedSize and writeTo rely on so the field is encoded only once per
         * representation change.
         */
        public ByteString getIpaBytes() {
            Object obj = ipa_;

            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                ipa_ = bytestring;
                return bytestring;
            } else {
                return (ByteString) obj;
            }
        }

        @Override
        public Parser<PhoneScore> getParserForType() {
            return PARSER;
        }

        /**
         * Same String/ByteString caching as getIpa, applied to the phone field.
         */
        public String getPhone() {
            Object obj = phone_;

            if (obj instanceof String) {
                return (String) obj;
            }

            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            phone_ = s;
            return s;
        }

        /**
         * Same caching as getIpaBytes. writeTo and getSerializedSize call this to test for
         * emptiness before writing field 1.
         */
        public ByteString getPhoneBytes() {
            Object obj = phone_;

            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                phone_ = bytestring;
                return bytestring;
            } else {
                return (ByteString) obj;
            }
        }

        public int getScore() {
            return score_;
        }

        /**
         * Must use exactly the same conditions as writeTo, because a parent message writes this
         * number as the length prefix before calling writeTo. For example, phone "aa", score 5 and
         * empty ipa give 1 tag byte + 1 length byte + 2 bytes for phone, plus 1 tag byte + 1
         * varint byte for score, which is 6 bytes.
         */
        @Override
        public int getSerializedSize() {

            // -1 means not yet computed. The message never changes after construction, so the
            // first result stays valid, and the String/ByteString swaps do not alter the encoded
            // length.
            int c = memoizedSize;
            if (c != -1) {
                return c;
            }

            int b = 0;
            if (!getPhoneBytes().isEmpty()) {
                b += GeneratedMessageV3.computeStringSize(1, phone_);
            }

            // Zero is the proto3 default and is left out, while any nonzero score, even a negative
            // one that costs ten varint bytes, is counted.
            if (score_ != 0) {
                b += CodedOutputStream.computeInt32Size(2, score_);
            }

            if (!getIpaBytes().isEmpty()) {
                b += GeneratedMessageV3.computeStringSize(3, ipa_);
            }

            b += unknownFields.getSerializedSize();

            memoizedSize = b;
            return b;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * 0 means not yet computed. Each field is mixed in as 37*h plus its field number and then
         * 53*that plus its value hash, so equal values in different fields still change the result
         * differently. A hash that really is 0 is simply recomputed on each call.
         */
        @Override
        public int hashCode() {


            int c = memoizedHashCode;
            if (c != 0) {
                return c;
            }

            int b = 779 + getDescriptor().hashCode();
            b = 53 * (b * 37 + 1) + getPhone().hashCode();
            b = 53 * (b * 37 + 2) + getScore();
            b = 53 * (b * 37 + 3) + getIpa().hashCode();
            b = 29 * b + unknownFields.hashCode();

            memoizedHashCode = b;
            return b;
        }

        /**
         * ensureFieldAccessorsInitialized binds the name list from the static block to these two
         * classes the first time it runs and returns the same table afterwards.
         */
        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return phoneScoreFieldAccessorTable.ensureFieldAccessorsInitialized(PhoneScore.class, PhoneScore.PhoneScoreBuilder.class);
        }

        /**
         * Only ever stores and returns true, so build() and the parsers never reject a phone entry
         * as uninitialized.
         */
        @Override
        public final boolean isInitialized() {

            byte b = memoizedIsInitialized;

            if (b == 1) {
                return true;
            }

            if (b == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Lets the protobuf runtime create an empty instance without calling the private
         * constructor directly.
         */
        @Override
        protected Object newInstance(
                GeneratedMessageV3.UnusedPrivateParameter unusedprivateparameter) {
            return new PhoneScore();
        }

        @Override
        public PhoneScore.PhoneScoreBuilder newBuilderForType() {
            return (PhoneScore.PhoneScoreBuilder) newBuilder();
        }

        /**
         * Creates a builder tied to a parent builder, so edits made through it, for example inside
         * a RepeatedFieldBuilderV3 of phone entries, mark the parent as changed.
         */
        @Override
        protected PhoneScore.PhoneScoreBuilder newBuilderForType(
                GeneratedMessageV3.BuilderParent builderparent) {
            return new PhoneScore.PhoneScoreBuilder(builderparent);
        }

        @Override
        public PhoneScore getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Both paths create a new builder and merge this message into it. For DEFAULT_INSTANCE the
         * merge returns immediately, so the builder keeps its defaults.
         */
        @Override
        public PhoneScore.PhoneScoreBuilder toBuilder() {
            PhoneScore.PhoneScoreBuilder builder =
                    this != DEFAULT_INSTANCE ? new PhoneScore.PhoneScoreBuilder() : null;

            if (builder == null) {
                builder = new PhoneScore.PhoneScoreBuilder();
                builder.mergeFromPhoneScore(this);
                return builder;
            }

            builder.mergeFromPhoneScore(this);

            return builder;
        }

        /**
         * Writes fields in number order 1, 2, 3 and then the preserved unknown fields, skipping
         * empty strings and a zero score. Each skip condition must stay identical to
         * getSerializedSize or an enclosing length prefix will be wrong.
         */
        @Override
        public void writeTo(CodedOutputStream codedoutputstream) throws IOException {

            if (!getPhoneBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedoutputstream, 1, phone_);
            }

            if (score_ != 0) {
                codedoutputstream.writeInt32(2, score_);
            }

            if (!getIpaBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedoutputstream, 3, ipa_);
            }

            unknownFields.writeTo(codedoutputstream);
        }

        /**
         * Mutable counterpart of PhoneScore. Its phone and ipa fields also hold either a String or
         * a ByteString and are handed to the message as they are.
         */
        public static final class PhoneScoreBuilder extends GeneratedMessageV3.Builder<PhoneScore.PhoneScoreBuilder> implements PhoneScoreOrBuilder {

            private Object ipa_;

            private Object phone_;

            private int score_;

            /**
             * The parent is notified through onChanged, so a builder nested in another builder
             * invalidates the parent's cached state on every edit.
             */
            private PhoneScoreBuilder(GeneratedMessageV3.BuilderParent builderparent) {
                super(builderparent);
                phone_ = "";
                ipa_ = "";
                maybeForceBuilderInitialization();
            }

            private PhoneScoreBuilder() {
                phone_ = "";
                ipa_ = "";
                maybeForceBuilderInitialization();
            }

            // PhoneScore has no message fields, so there is no field builder to create.
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return phoneScoreFieldAccessorTable.ensureFieldAccessorsInitialized(PhoneScore.class, PhoneScore.PhoneScoreBuilder.class);
            }

            @Override
            public PhoneScore.PhoneScoreBuilder setField(Descriptors.FieldDescriptor fielddescriptor, Object obj) {
                return super.setField(fielddescriptor, obj);
            }

            /**
             * buildPartial returns a fresh message whose isInitialized check always succeeds, so
             * this never throws for PhoneScore.
             */
            @Override
            public PhoneScore build() {

                PhoneScore result = buildPartial();

                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;

            }

            /**
             * Copies field references into a new message. Strings and ByteStrings are immutable,
             * so the builder can keep being edited without affecting the result. onBuilt marks the
             * builder clean so the next edit notifies a parent again.
             */
            @Override
            public PhoneScore buildPartial() {
                PhoneScore phonescore = new PhoneScore(this);
                phonescore.phone_ = phone_;
                phonescore.score_ = score_;
                phonescore.ipa_ = ipa_;
                onBuilt();
                return phonescore;
            }

            @Override
            public PhoneScore.PhoneScoreBuilder clone() {
                return super.clone();
            }

            @Override
            public PhoneScore getDefaultInstanceForType() {
                return PhoneScore.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return phoneScoreDescriptor;
            }

            /**
             * Uses proto3 merge rules: a field is overwritten only when the source value is
             * non-default. For example, with score 5 in the builder, merging score 0 leaves 5 and
             * merging score 3 gives 3. Unknown fields from the source are appended to the
             * builder's own.
             */
            public PhoneScore.PhoneScoreBuilder mergeFromPhoneScore(
                    PhoneScore phonescore) {
                // Identity check only. A different message that merely equals the default still
                // walks through the field checks below, each of which copies nothing.
                if (phonescore == PhoneScore.getDefaultInstance()) {
                    return this;
                }
                // Takes the source's stored object, whether String or ByteString, so the
                // conversion that getPhone just cached is reused without decoding again.
                if (!phonescore.getPhone().isEmpty()) {
                    phone_ = phonescore.phone_;
                    onChanged();
                }
                if (phonescore.getScore() != 0) {
                    setScore(phonescore.getScore());
                }
                if (!phonescore.getIpa().isEmpty()) {
                    ipa_ = phonescore.ipa_;
                    onChanged();
                }
                mergeUnknownFields(phonescore.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Parses a full message from the stream and merges it. If parsing fails, the fields
             * decoded so far are still merged in the finally block before the error, unwrapped to
             * its IOException when it wraps one, reaches the caller.
             */
            @Override
            public PhoneScore.PhoneScoreBuilder mergeFrom(CodedInputStream codedinputstream,
                                                          ExtensionRegistryLite extensionregistrylite)
                    throws IOException {
                PhoneScore phonescore = null;
                try {
                    phonescore = (PhoneScore) PhoneScore.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                    phonescore = (PhoneScore) invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception.unwrapIOException();
                } finally {
                    if (phonescore != null) {
                        mergeFromPhoneScore(phonescore);
                    }
                }
                return this;
            }

            /**
             * Merges another PhoneScore field by field. Any other message goes through the
             * reflective superclass merge, which requires a matching descriptor.
             */
            @Override
            public PhoneScore.PhoneScoreBuilder mergeFrom(Message message) {
                if (message instanceof PhoneScore) {
                    return mergeFromPhoneScore((PhoneScore) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }

            @Override
            public final PhoneScore.PhoneScoreBuilder mergeUnknownFields(
                    UnknownFieldSet unknownfieldset) {
                return super.mergeUnknownFields(unknownfieldset);
            }

            @Override
            public PhoneScore.PhoneScoreBuilder addRepeatedField(
                    Descriptors.FieldDescriptor fielddescriptor, Object obj) {
                return super.addRepeatedField(fielddescriptor, obj);
            }

            /**
             * Any int is accepted. Setting 0 makes the score the default again, so it will not be
             * written or carried over by a later merge.
             */
            public PhoneScore.PhoneScoreBuilder setScore(int i) {
                score_ = i;
                onChanged();
                return this;
            }

            @Override
            public final PhoneScore.PhoneScoreBuilder setUnknownFields(
                    UnknownFieldSet unknownfieldset) {
                return super.setUnknownFields(unknownfieldset);
            }
        }

    }

    /**
     * Common type for a PhoneScore and its builder. It declares nothing of its own, so only
     * MessageOrBuilder's reflective methods are available through it.
     */
    public interface PhoneScoreOrBuilder extends MessageOrBuilder {
    }

    /**
     * Immutable record with field 1 an enum, fields 2, 3, 5 and 6 strings, and field 4 a repeated
     * list of PhoneScore messages. Unknown enum numbers are kept as raw ints, and the list keeps
     * wire order.
     */
    public static final class Mispronunciation extends GeneratedMessageV3 implements MispronunciationOrBuilder {

        private static final long serialVersionUID = 0L;

        /**
         * Tags follow (number << 3) | wire type: the enum field is 1<<3|0 = 8, and the
         * length-delimited fields 2 to 6 give 18, 26, 34, 42 and 50.
         */
        public static final int ERROR_TYPE_FIELD_NUMBER = 1;

        public static final int HYPOTHESIS_CONTENT_FIELD_NUMBER = 3;

        public static final int HYPOTHESIS_IPA_CONTENT_FIELD_NUMBER = 6;

        public static final int POSSIBLE_MISPRONS_FIELD_NUMBER = 4;

        public static final int REFERENCE_CONTENT_FIELD_NUMBER = 2;

        public static final int REFERENCE_IPA_CONTENT_FIELD_NUMBER = 5;

        /**
         * All-default instance with CORRECT (0), empty strings and an empty list. Both merge paths
         * return at once for this exact object.
         */
        private static final Mispronunciation DEFAULT_INSTANCE = new Mispronunciation();

        /**
         * Used by all static parse overloads and by MispronunciationBuilder.mergeFrom, which reads
         * a partial result from its exceptions.
         */
        private static final Parser<Mispronunciation> PARSER =
                new AbstractParser<Mispronunciation>() {

                    @Override
                    public Mispronunciation parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                        return new Mispronunciation(input, extensionRegistry);
                    }

                };
        /**
         * Raw enum number as read from the wire. It may be a value that ErrType has no constant
         * for, and it is preserved so it can be written back unchanged.
         */
        private int errorType_;
        private volatile Object hypothesisContent_;
        private volatile Object hypothesisIpaContent_;
        private byte memoizedIsInitialized;

        /**
         * After construction this is always immutable: either the shared empty list or an
         * unmodifiable wrapper made by the parser or the builder.
         */
        private List<PhoneScore> possibleMisprons_;

        private volatile Object referenceContent_;

        private volatile Object referenceIpaContent_;

        /**
         * Also the starting state of the parsing constructor, so fields missing from the input
         * keep these defaults.
         */
        private Mispronunciation() {

            memoizedIsInitialized = -1;
            errorType_ = 0;
            referenceContent_ = "";
            hypothesisContent_ = "";
            possibleMisprons_ = Collections.emptyList();
            referenceIpaContent_ = "";
            hypothesisIpaContent_ = "";
        }

        private Mispronunciation(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        /**
         * Decodes one record tag by tag. Scalar fields keep the last occurrence, while each
         * field-4 occurrence appends a PhoneScore in the order read.
         */
        private Mispronunciation(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException {
            this();
            // Local flag bit 1 records whether the list has been replaced by a private ArrayList,
            // so the empty list from this() is replaced only once and wrapped only if it was
            // replaced.
            byte b = 0;
            Objects.requireNonNull(extensionregistrylite);
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean flag = false;
            try {
                while (!flag) {
                    try {
                        int i = codedinputstream.readTag();
                        if (i != 0) {
                            // readEnum accepts any number without checking it against ErrType, so
                            // an unknown value such as 7 is stored and later reported as
                            // UNRECOGNIZED.
                            if (i == 8) {
                                errorType_ = codedinputstream.readEnum();
                                continue;
                            }
                            if (i == 18) {
                                referenceContent_ = codedinputstream.readStringRequireUtf8();
                                continue;
                            }
                            if (i == 26) {
                                hypothesisContent_ = codedinputstream.readStringRequireUtf8();
                                continue;
                            }
                            // readMessage reads the length prefix, limits the inner parse to those
                            // bytes and decodes one PhoneScore with its own parser, whose tag-0
                            // exit ends at that limit.
                            if (i == 34) {
                                // The list from this() is immutable and cannot be added to, so the
                                // first element brings a fresh ArrayList.
                                if ((b & 1) == 0) {
                                    possibleMisprons_ = new ArrayList<>();
                                    b |= 1;
                                }
                                List<PhoneScore> list = possibleMisprons_;
                                PhoneScore phonescore =
                                        codedinputstream.readMessage(PhoneScore.parser(), extensionregistrylite);
                                list.add(phonescore);
                                continue;
                            }
                            if (i == 42) {
                                referenceIpaContent_ = codedinputstream.readStringRequireUtf8();
                                continue;
                            }
                            if (i == 50) {
                                hypothesisIpaContent_ = codedinputstream.readStringRequireUtf8();
                                continue;
                            }
                            // As in PhoneScore, unrecognized tags are kept, and a false result for
                            // an end-group tag ends the loop.
                            if (parseUnknownField(codedinputstream, unknownFieldsBuilder, extensionregistrylite, i)) {
                                continue;
                            }
                        }
                        flag = true;
                    } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                        throw invalidprotocolbufferexception.setUnfinishedMessage(this);
                    } catch (IOException ioexception) {
                        throw (new InvalidProtocolBufferException(ioexception))
                                .setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Wraps the list only when it was allocated. Otherwise it is still the immutable
                // empty list. This also runs on failure, so an unfinished message exposes a
                // read-only list.
                if ((b & 1) != 0) {
                    possibleMisprons_ = Collections.unmodifiableList(possibleMisprons_);
                }
                unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }

        }

        public static Mispronunciation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return mispronunciationDescriptor;
        }

        public static MispronunciationBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MispronunciationBuilder newBuilder(Mispronunciation mispronunciation) {
            return DEFAULT_INSTANCE.toBuilder().mergeFromMispronunciation(mispronunciation);
        }

        public static Mispronunciation parseDelimitedFrom(InputStream inputstream)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream);
        }

        public static Mispronunciation parseDelimitedFrom(InputStream inputstream,
                                                          ExtensionRegistryLite extensionregistrylite)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static Mispronunciation parseFrom(CodedInputStream codedinputstream)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream);
        }

        public static Mispronunciation parseFrom(CodedInputStream codedinputstream,
                                                 ExtensionRegistryLite extensionregistrylite)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream, extensionregistrylite);
        }

        public static Mispronunciation parseFrom(ByteString bytestring)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytestring);
        }

        public static Mispronunciation parseFrom(ByteString bytestring,
                                                 ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static Mispronunciation parseFrom(ByteBuffer bytebuffer)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytebuffer);
        }

        public static Mispronunciation parseFrom(ByteBuffer bytebuffer,
                                                 ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytebuffer, extensionregistrylite);
        }

        public static Mispronunciation parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Mispronunciation parseFrom(byte[] data,
                                                 ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionregistrylite);
        }

        public static Mispronunciation parseFrom(InputStream inputstream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
        }

        public static Mispronunciation parseFrom(InputStream inputstream,
                                                 ExtensionRegistryLite extensionregistrylite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static Parser<Mispronunciation> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {


            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Mispronunciation)) {
                return super.equals(obj);
            }
            Mispronunciation mispronunciation = (Mispronunciation) obj;
            if (errorType_ != mispronunciation.errorType_) {
                return false;
            }
            if (!getReferenceContent().equals(mispronunciation.getReferenceContent())) {
                return false;
            }
            if (!getHypothesisContent().equals(mispronunciation.getHypothesisContent())) {
                return false;
            }
            if (!getPossibleMispronsList().equals(mispronunciation.getPossibleMispronsList())) {
                return false;
            }
            if (!getReferenceIpaContent().equals(mispronunciation.getReferenceIpaContent())) {
                return false;
            }
            if (!getHypothesisIpaContent().equals(mispronunciation.getHypothesisIpaContent())) {
                return false;
            }
            return unknownFields.equals(mispronunciation.unknownFields);

        }

        /**
         * Maps the raw number to a constant. A number without a constant, for example 7, gives
         * null from valueOf and is turned into UNRECOGNIZED, while getErrorTypeValue still returns
         * 7.
         */
        public ErrType getErrorType() {
            ErrType errorType = ErrType.valueOf(errorType_);
            return errorType == null ? ErrType.UNRECOGNIZED : errorType;
        }

        /**
         * Returns the stored number unchanged, including numbers that getErrorType reports as
         * UNRECOGNIZED.
         */
        public int getErrorTypeValue() {
            return errorType_;
        }

        /**
         * Same lazy String/ByteString caching as the PhoneScore getters, here for field 3.
         */
        public String getHypothesisContent() {
            Object obj = hypothesisContent_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            hypothesisContent_ = s;
            return s;
        }

        /**
         * Caches the UTF-8 ByteString of field 3. writeTo and getSerializedSize call this before
         * testing for emptiness.
         */
        public ByteString getHypothesisContentBytes() {
            Object obj = hypothesisContent_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                hypothesisContent_ = bytestring;
                return bytestring;
            } else {
                return (ByteString) obj;
            }
        }

        /**
         * Caching getter for field 6, behaving like getHypothesisContent.
         */
        public String getHypothesisIpaContent() {
            Object obj = hypothesisIpaContent_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            hypothesisIpaContent_ = s;
            return s;
        }

        public ByteString getHypothesisIpaContentBytes() {
            Object obj = hypothesisIpaContent_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                hypothesisIpaContent_ = bytestring;
                return bytestring;
            } else {
                return (ByteString) obj;
            }
        }

        @Override
        public Parser<Mispronunciation> getParserForType() {
            return PARSER;
        }

        /**
         * Reads straight from the immutable list, so an index outside 0 to count-1 throws the
         * list's IndexOutOfBoundsException.
         */
        public PhoneScore getPossibleMisprons(int i) {
            return possibleMisprons_.get(i);
        }

        public int getPossibleMispronsCount() {
            return possibleMisprons_.size();
        }

        /**
         * Returns the internal list itself. It is unmodifiable or the immutable empty list, so
         * callers cannot change the message through it.
         */
        public List<PhoneScore> getPossibleMispronsList() {
            return possibleMisprons_;
        }

        public PhoneScoreOrBuilder getPossibleMispronsOrBuilder(
                int i) {
            return possibleMisprons_.get(i);
        }

        /**
         * The same list seen through the common OrBuilder type. Each element is a built
         * PhoneScore.
         */
        public List<? extends PhoneScoreOrBuilder> getPossibleMispronsOrBuilderList() {
            return possibleMisprons_;
        }

        /**
         * Caching getter for field 2, behaving like getHypothesisContent.
         */
        public String getReferenceContent() {
            Object obj = referenceContent_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            referenceContent_ = s;
            return s;
        }

        public ByteString getReferenceContentBytes() {
            Object obj = referenceContent_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                referenceContent_ = bytestring;
                return bytestring;
            } else {
                return (ByteString) obj;
            }
        }

        /**
         * Caching getter for field 5, behaving like getHypothesisContent.
         */
        public String getReferenceIpaContent() {
            Object obj = referenceIpaContent_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            referenceIpaContent_ = s;
            return s;
        }

        public ByteString getReferenceIpaContentBytes() {
            Object obj = referenceIpaContent_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                referenceIpaContent_ = bytestring;
                return bytestring;
            } else {
                return (ByteString) obj;
            }
        }

        /**
         * Must match writeTo's conditions exactly. CORRECT (0) is omitted, each list element costs
         * its tag, a length varint and its own memoized getSerializedSize, and empty strings are
         * skipped. For example, two phone entries of 6 bytes each add 2 × (1 + 1 + 6) = 16 bytes.
         */
        @Override
        public int getSerializedSize() {

            int c = memoizedSize;
            if (c != -1) {
                return c;
            }
            int j = 0;
            // Compares with CORRECT's number, which is 0, the proto3 default left off the wire. An
            // unrecognized stored number is nonzero and therefore counted.
            if (errorType_ != ErrType.CORRECT.getNumber()) {
                j = 0 + CodedOutputStream.computeEnumSize(1, errorType_);
            }
            if (!getReferenceContentBytes().isEmpty()) {
                j += GeneratedMessageV3.computeStringSize(2, referenceContent_);
            }
            if (!getHypothesisContentBytes().isEmpty()) {
                j += GeneratedMessageV3.computeStringSize(3, hypothesisContent_);
            }
            for (int i = 0; i < possibleMisprons_.size(); i++) {
                j += CodedOutputStream.computeMessageSize(4, possibleMisprons_.get(i));
            }

            if (!getReferenceIpaContentBytes().isEmpty()) {
                j += GeneratedMessageV3.computeStringSize(5, referenceIpaContent_);
            }
            if (!getHypothesisIpaContentBytes().isEmpty()) {
                j += GeneratedMessageV3.computeStringSize(6, hypothesisIpaContent_);
            }
            j += unknownFields.getSerializedSize();
            memoizedSize = j;
            return j;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Cached like PhoneScore.hashCode. The list is mixed in only when it is non-empty, and
         * messages that are equal have equal list sizes, so equal messages still hash the same.
         */
        @Override
        public int hashCode() {
            int c = memoizedHashCode;
            if (c != 0) {
                return c;
            }
            int i = 779 + getDescriptor().hashCode();
            i = 53 * (i * 37 + 1) + errorType_;
            i = 53 * (i * 37 + 2) + getReferenceContent().hashCode();
            i = 53 * (i * 37 + 3) + getHypothesisContent().hashCode();
            if (getPossibleMispronsCount() > 0) {
                i = 53 * (i * 37 + 4) + getPossibleMispronsList().hashCode();
            }
            i = 53 * (i * 37 + 5) + getReferenceIpaContent().hashCode();
            i = 53 * (i * 37 + 6) + getHypothesisIpaContent().hashCode();
            i = 29 * i + unknownFields.hashCode();
            memoizedHashCode = i;
            return i;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return mispronunciationFieldAccessorTable.ensureFieldAccessorsInitialized(Mispronunciation.class, Mispronunciation.MispronunciationBuilder.class);
        }

        /**
         * Only ever stores and returns true. No nested check of the phone entries is made, so
         * build() and parsing never reject a record as uninitialized.
         */
        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            } else {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedprivateparameter) {
            return new Mispronunciation();
        }

        @Override
        public Mispronunciation.MispronunciationBuilder newBuilderForType() {
            return (Mispronunciation.MispronunciationBuilder) newBuilder();
        }

        @Override
        protected Mispronunciation.MispronunciationBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderparent) {
            return new Mispronunciation.MispronunciationBuilder(builderparent);
        }

        @Override
        public Mispronunciation getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Both paths build a fresh builder and merge this record. For DEFAULT_INSTANCE the merge
         * returns at once, so the builder keeps its defaults.
         */
        @Override
        public MispronunciationBuilder toBuilder() {
            Mispronunciation.MispronunciationBuilder builder =
                    null;
            if (this != DEFAULT_INSTANCE) {
                builder =
                        (Mispronunciation.MispronunciationBuilder) new MispronunciationBuilder();
            }
            if (builder == null) {
                builder = new MispronunciationBuilder();
                builder.mergeFromMispronunciation(this);
                return builder;
            }
            builder.mergeFromMispronunciation(this);
            return builder;
        }

        /**
         * Writes fields in number order with each list element as its own tag-4 record. The
         * parsing constructor appends those records in the order read, so a write-then-parse round
         * trip keeps the list order.
         */
        @Override
        public void writeTo(CodedOutputStream codedoutputstream) throws IOException {
            if (errorType_ != ErrType.CORRECT.getNumber()) {
                codedoutputstream.writeEnum(1, errorType_);
            }
            if (!getReferenceContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedoutputstream, 2, referenceContent_);
            }
            if (!getHypothesisContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedoutputstream, 3, hypothesisContent_);
            }
            for (int i = 0; i < possibleMisprons_.size(); i++) {
                codedoutputstream.writeMessage(4, possibleMisprons_.get(i));
            }

            if (!getReferenceIpaContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedoutputstream, 5, referenceIpaContent_);
            }
            if (!getHypothesisIpaContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedoutputstream, 6, hypothesisIpaContent_);
            }
            unknownFields.writeTo(codedoutputstream);
        }

        /**
         * Numbered values of the error type. UNRECOGNIZED (-1) stands for any stored number
         * without a constant and is never written to the wire as -1, because getErrorType only
         * produces it and writing uses the raw int.
         */
        public enum ErrType implements ProtocolMessageEnum {

            CORRECT(0),
            INSERTION(1),
            DELETION(2),
            SUBSTITUTION(3),
            UNRECOGNIZED(-1);

            public static final int CORRECT_VALUE = 0;
            public static final int DELETION_VALUE = 2;
            public static final int INSERTION_VALUE = 1;
            public static final int SUBSTITUTION_VALUE = 3;
            /**
             * Number-to-constant lookup used by the protobuf runtime. It returns null for unknown
             * numbers, like forNumber.
             */
            private static final Internal.EnumLiteMap<ErrType> internalValueMap =
                    new Internal.EnumLiteMap<ErrType>() {
                        @Override
                        public ErrType findValueByNumber(int i) {
                            return ErrType.forNumber(i);
                        }
                    };

            /**
             * Cached once so valueOf(EnumValueDescriptor) can index it without copying the array
             * through values() on each call.
             */
            private static final ErrType[] valuesArray = values();
            private final int value;

            private ErrType(int i) {
                value = i;
            }

            /**
             * Returns null for every number other than 0 to 3, including -1, so callers must
             * handle null themselves, as getErrorType does by substituting UNRECOGNIZED.
             */
            public static ErrType forNumber(int i) {
                switch (i) {
                    case 0:
                        return CORRECT;

                    case 1:
                        return INSERTION;

                    case 2:
                        return DELETION;

                    case 3:
                        return SUBSTITUTION;

                    default:
                        return null;
                }
            }

            /**
             * The record's first nested enum type in the embedded schema. It is looked up on each
             * call rather than cached.
             */
            public static final Descriptors.EnumDescriptor getDescriptor() {
                return (Descriptors.EnumDescriptor) Mispronunciation.getDescriptor().getEnumTypes().get(0);
            }

            public static Internal.EnumLiteMap<ErrType> internalGetValueMap() {
                return internalValueMap;
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            /**
             * Throws for UNRECOGNIZED because the actual number was not kept in the constant, so
             * the raw value must be read with getErrorTypeValue instead.
             */
            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                } else {
                    return value;
                }
            }

            /**
             * Indexes the schema's value list by Java ordinal, so the order of the first four
             * constants must match the order of values in the schema, and UNRECOGNIZED is excluded
             * by the check.
             */
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalStateException(
                            "Can't get the descriptor of an unrecognized enum value.");
                } else {
                    return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(ordinal());
                }
            }

            /**
             * Same result as forNumber, so unknown numbers give null, not UNRECOGNIZED.
             */
            @Deprecated
            public static ErrType valueOf(int i) {
                return forNumber(i);
            }

            /**
             * Rejects descriptors from other enum types. A descriptor index of -1 maps to
             * UNRECOGNIZED, and any other index selects the constant at that position in
             * valuesArray.
             */
            public static ErrType valueOf(
                    Descriptors.EnumValueDescriptor enumvaluedescriptor) {
                if (enumvaluedescriptor.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                if (enumvaluedescriptor.getIndex() == -1) {
                    return UNRECOGNIZED;
                } else {
                    return valuesArray[enumvaluedescriptor.getIndex()];
                }
            }

        }

        /**
         * Mutable counterpart of Mispronunciation. Its phone list lives either in
         * possibleMisprons_ or, once created, in possibleMispronsBuilder_, never in both.
         */
        public static final class MispronunciationBuilder extends GeneratedMessageV3.Builder<Mispronunciation.MispronunciationBuilder>
                implements MispronunciationOrBuilder {

            /**
             * Bit 0 set means possibleMisprons_ is a private ArrayList this builder may modify.
             * Clear means the list may be shared, either the empty list or another message's
             * immutable list, and must be copied before any change.
             */
            private int bitField0;
            private int errorType_;
            private Object hypothesisContent_;
            private Object hypothesisIpaContent_;
            /**
             * Null until getPossibleMispronsFieldBuilder creates it. From then on it owns the
             * elements and possibleMisprons_ is null.
             */
            private RepeatedFieldBuilderV3<PhoneScore, PhoneScore.PhoneScoreBuilder, PhoneScoreOrBuilder>
                    possibleMispronsBuilder_;
            private List<PhoneScore> possibleMisprons_;
            private Object referenceContent_;
            private Object referenceIpaContent_;

            private MispronunciationBuilder(GeneratedMessageV3.BuilderParent builderparent) {
                super(builderparent);
                errorType_ = 0;
                referenceContent_ = "";
                hypothesisContent_ = "";
                possibleMisprons_ = Collections.emptyList();
                referenceIpaContent_ = "";
                hypothesisIpaContent_ = "";
                maybeForceBuilderInitialization();
            }

            private MispronunciationBuilder() {
                errorType_ = 0;
                referenceContent_ = "";
                hypothesisContent_ = "";
                possibleMisprons_ = Collections.emptyList();
                referenceIpaContent_ = "";
                hypothesisIpaContent_ = "";
                maybeForceBuilderInitialization();
            }

            /**
             * Copy-on-write. The first modification after sharing copies the elements into a new
             * ArrayList and sets bit 0, and later calls do nothing.
             */
            private void ensurePossibleMispronsIsMutable() {
                if ((bitField0 & 1) == 0) {
                    possibleMisprons_ = new ArrayList<>(possibleMisprons_);
                    bitField0 |= 1;
                }
            }

            /**
             * Hands the current list and its ownership bit to a RepeatedFieldBuilderV3, then drops
             * the local reference so the field builder alone holds the elements. isClean tells it
             * whether the parent already needs change notifications.
             */
            private RepeatedFieldBuilderV3<PhoneScore, PhoneScore.PhoneScoreBuilder, PhoneScoreOrBuilder>
            getPossibleMispronsFieldBuilder() {
                if (possibleMispronsBuilder_ == null) {
                    possibleMispronsBuilder_ = new RepeatedFieldBuilderV3<>(possibleMisprons_, (bitField0 & 1) != 0, getParentForChildren(), isClean());
                    possibleMisprons_ = null;
                }
                return possibleMispronsBuilder_;
            }

            /**
             * When the runtime forces field builders, the list is moved into a
             * RepeatedFieldBuilderV3 right away, so code paths below must handle both storage
             * forms.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getPossibleMispronsFieldBuilder();
                }
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return mispronunciationFieldAccessorTable.ensureFieldAccessorsInitialized(Mispronunciation.class, Mispronunciation.MispronunciationBuilder.class);
            }

            @Override
            public Mispronunciation.MispronunciationBuilder setField(Descriptors.FieldDescriptor fielddescriptor, Object obj) {
                return super.setField(fielddescriptor, obj);
            }

            /**
             * buildPartial always yields a message whose isInitialized returns true, so this never
             * throws for Mispronunciation.
             */
            @Override
            public Mispronunciation build() {

                Mispronunciation mispronunciation = buildPartial();

                if (!mispronunciation.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(mispronunciation);
                } else {
                    return mispronunciation;
                }

            }

            /**
             * Copies scalar and string references and hands over the list. An owned list is
             * wrapped as unmodifiable and bit 0 is cleared, for example 1 & -2 = 0, so a later
             * edit copies it instead of mutating the list the new message now shares.
             */
            @Override
            public Mispronunciation buildPartial() {
                Mispronunciation mispronunciation = new Mispronunciation(this);
                mispronunciation.errorType_ = errorType_;
                mispronunciation.referenceContent_ = referenceContent_;
                mispronunciation.hypothesisContent_ = hypothesisContent_;
                // Exactly one storage form is live, so the list comes either from the local field
                // or from the field builder's build().
                if (possibleMispronsBuilder_ == null) {
                    if ((bitField0 & 1) != 0) {
                        possibleMisprons_ = Collections.unmodifiableList(possibleMisprons_);
                        bitField0 &= -2;
                    }
                    mispronunciation.possibleMisprons_ = possibleMisprons_;
                } else {
                    mispronunciation.possibleMisprons_ = possibleMispronsBuilder_.build();
                }
                mispronunciation.referenceIpaContent_ = referenceIpaContent_;
                mispronunciation.hypothesisIpaContent_ = hypothesisIpaContent_;
                onBuilt();
                return mispronunciation;
            }

            @Override
            public Mispronunciation.MispronunciationBuilder clone() {
                return super.clone();
            }

            @Override
            public Mispronunciation getDefaultInstanceForType() {
                return Mispronunciation.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return mispronunciationDescriptor;
            }

            /**
             * Uses proto3 merge rules: non-default scalars and strings overwrite, phone entries
             * are appended after existing ones, and unknown fields are added. Merging the exact
             * default instance is a no-op.
             */
            public Mispronunciation.MispronunciationBuilder mergeFromMispronunciation(Mispronunciation mispronunciation) {
                if (mispronunciation == Mispronunciation.getDefaultInstance()) {
                    return this;
                }

                // A nonzero raw number is copied as it is, so an unrecognized error type carries
                // over, while CORRECT (0) never overwrites a value already set.
                if (mispronunciation.errorType_ != 0) {
                    setErrorTypeValue(mispronunciation.getErrorTypeValue());
                }
                if (!mispronunciation.getReferenceContent().isEmpty()) {
                    referenceContent_ = mispronunciation.referenceContent_;
                    onChanged();
                }
                if (!mispronunciation.getHypothesisContent().isEmpty()) {
                    hypothesisContent_ = mispronunciation.hypothesisContent_;
                    onChanged();
                }
                // Local-list path: an empty builder list adopts the source's immutable list
                // without copying, and otherwise the list is copied if needed and the elements are
                // appended.
                if (possibleMispronsBuilder_ == null) {
                    if (!mispronunciation.possibleMisprons_.isEmpty()) {
                        if (possibleMisprons_.isEmpty()) {
                            possibleMisprons_ = mispronunciation.possibleMisprons_;
                            // Clearing bit 0 marks the adopted list as shared, so
                            // ensurePossibleMispronsIsMutable copies it before any later change.
                            bitField0 &= -2;
                        } else {
                            ensurePossibleMispronsIsMutable();
                            possibleMisprons_.addAll(mispronunciation.possibleMisprons_);
                        }
                        onChanged();
                    }
                } else if (!mispronunciation.possibleMisprons_.isEmpty()) {
                    // Field-builder path: an empty field builder is dropped so the source list can
                    // be adopted without copying. A non-empty one appends the source messages.
                    if (possibleMispronsBuilder_.isEmpty()) {
                        possibleMispronsBuilder_.dispose();
                        possibleMispronsBuilder_ = null;
                        possibleMisprons_ = mispronunciation.possibleMisprons_;
                        bitField0 &= -2;
                        // Recreated only when the runtime forces field builders. The cleared bit
                        // passed in marks the adopted list as shared, so the field builder copies
                        // before writing.
                        possibleMispronsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getPossibleMispronsFieldBuilder()
                                        : null;
                    } else {
                        possibleMispronsBuilder_.addAllMessages(mispronunciation.possibleMisprons_);
                    }
                }
                if (!mispronunciation.getReferenceIpaContent().isEmpty()) {
                    referenceIpaContent_ = mispronunciation.referenceIpaContent_;
                    onChanged();
                }
                if (!mispronunciation.getHypothesisIpaContent().isEmpty()) {
                    hypothesisIpaContent_ = mispronunciation.hypothesisIpaContent_;
                    onChanged();
                }
                // Appends the source's unknown fields to those already in the builder, so repeated
                // merges accumulate them.
                mergeUnknownFields(mispronunciation.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Parses a whole record and merges it. On a parse error, the fields decoded before the
             * error are still merged, in the finally block, and the error, unwrapped to its
             * IOException when it wraps one, is then rethrown.
             */
            @Override
            public Mispronunciation.MispronunciationBuilder mergeFrom(CodedInputStream codedinputstream,
                                                                      ExtensionRegistryLite extensionregistrylite)
                    throws IOException {
                Mispronunciation mispronunciation = null;
                try {
                    mispronunciation = (Mispronunciation) Mispronunciation.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                    mispronunciation = (Mispronunciation) invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception.unwrapIOException();
                } finally {
                    if (mispronunciation != null) {
                        mergeFromMispronunciation(mispronunciation);
                    }
                }

                return this;
            }

            /**
             * Another Mispronunciation is merged field by field. Other message types go through
             * the reflective superclass merge, which requires a matching descriptor.
             */
            @Override
            public Mispronunciation.MispronunciationBuilder mergeFrom(Message message) {

                if (message instanceof Mispronunciation) {
                    mergeFromMispronunciation((Mispronunciation) message);
                } else {
                    super.mergeFrom(message);
                }
                return this;
            }

            @Override
            public final Mispronunciation.MispronunciationBuilder mergeUnknownFields(
                    UnknownFieldSet unknownfieldset) {
                return super.mergeUnknownFields(unknownfieldset);
            }

            /**
             * Stores any int, including numbers ErrType has no constant for. Setting 0 selects
             * CORRECT, which writeTo leaves off the wire.
             */
            public Mispronunciation.MispronunciationBuilder setErrorTypeValue(int i) {
                errorType_ = i;
                onChanged();
                return this;
            }

            @Override
            public Mispronunciation.MispronunciationBuilder addRepeatedField(
                    Descriptors.FieldDescriptor fielddescriptor, Object obj) {
                return super.addRepeatedField(fielddescriptor, obj);
            }

            @Override
            public final Mispronunciation.MispronunciationBuilder setUnknownFields(
                    UnknownFieldSet unknownfieldset) {
                return super.setUnknownFields(unknownfieldset);
            }

        }

    }

    /**
     * Common type for a Mispronunciation and its builder. It declares no members of its own, so
     * only MessageOrBuilder's reflective methods are reachable through it.
     */
    public interface MispronunciationOrBuilder extends MessageOrBuilder {
    }

}
