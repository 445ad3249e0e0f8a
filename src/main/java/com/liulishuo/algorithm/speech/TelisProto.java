/*
 * Defines seven message types and their enums and converts them to and from the protobuf wire
 * format. Score holds a list of SubScore entries, and each SubScore can hold one ChooseScore, one
 * SpottedRuntime and lists of SpottedScore and WordScore; ScoreMeta stands apart and has a packed
 * list of ints. Bytes come in through each class's static PARSER, whose private stream constructor
 * fills a new immutable instance one tag at a time, and go out through writeTo, which writes
 * fields in ascending field-number order and leaves out fields that hold their default. Each
 * Builder collects values, merges other instances and passes its state to a new message in
 * buildPartial, sharing frozen lists instead of copying them. The static block at the end resolves
 * the descriptors and reflective accessor tables that every getDescriptor and
 * internalGetFieldAccessorTable reads, so reflective access works only after TelisProto has
 * finished initializing.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the nested message classes. Its private static descriptor and accessor-table
 * fields are filled once in the static block at the bottom, and the nested classes reach them
 * through getDescriptor and internalGetFieldAccessorTable; touching any of those fields first runs
 * that block.
 */
public final class TelisProto {
  /**
   * Immutable message with an int at field 1, two strings at fields 2 and 3, and a packed repeated
   * int at field 4. After construction the only writes are lazy caches: the String or ByteString
   * form of each text field, the memoized sizes and the memoized hash.
   */
  public  static final class ScoreMeta extends
      GeneratedMessageV3 implements
      MessageOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use ScoreMeta.newBuilder() to construct.
    private ScoreMeta(GeneratedMessageV3.Builder<?> builder) {
      // The base constructor takes only the builder's unknown fields; the Builder's buildPartial
      // assigns every other field after this returns.
      super(builder);
    }
    /**
     * Sets the defaults that fields missing from the input keep: empty strings, a shared immutable
     * empty int list, and questionType_ left at Java's 0. DEFAULT_INSTANCE and the parsing
     * constructor both start from here.
     */
    private ScoreMeta() {
      type_ = "";
      qID_ = "";
      knowledgePoints_ = emptyIntList();
    }

    /**
     * Lets the base library create a blank instance reflectively; the parameter only makes the
     * signature distinct and is not read.
     */
    @Override
    protected Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new ScoreMeta();
    }

    /**
     * Returns the fields that were read from input but not matched by any case in the parser, or
     * that a builder carried in, so writeTo can emit them again.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }
    /**
     * Reads one ScoreMeta from the stream. Each tag is the field number shifted left by three,
     * ORed with the wire type, so 8 is field 1 as a varint, 18 and 26 are fields 2 and 3 as
     * length-delimited text, 32 is field 4 as a single varint, and 34 is field 4 as a packed run.
     * When a scalar field appears twice, the later value overwrites the earlier one.
     */
    private ScoreMeta(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Runs the no-arg constructor first so that every field has its default before any tag is
      // read.
      this();
      // A null registry is rejected before any byte is read, so the caller gets a
      // NullPointerException instead of a parse error carrying a partial message.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x1 records that knowledgePoints_ was swapped for a fresh list in this parse; until
      // then it points at the shared empty list, which must not be written to.
      int mutable_bitField0_ = 0;
      // Collects the tags no case below handles, so they survive a parse followed by a write.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 once the input is used up, which is the normal way out of the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {

              // readInt32 reads a varint and keeps its low 32 bits, so a negative number sent as a
              // ten-byte varint reads back as the same negative int.
              questionType_ = input.readInt32();
              break;
            }
            case 18: {
              // Invalid UTF-8 throws here, so a parsed instance always stores a String, never raw
              // bytes.
              type_ = input.readStringRequireUtf8();
              break;
            }
            case 26: {
              qID_ = input.readStringRequireUtf8();
              break;
            }
            case 32: {
              // An unpacked value arrives as its own tag. The first one replaces the shared empty
              // list and later ones append; for example, bytes 20 05 20 07 give the list [5, 7].
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                knowledgePoints_ = newIntList();
                mutable_bitField0_ |= 0x00000001;
              }
              knowledgePoints_.addInt(input.readInt32());
              break;
            }
            case 34: {
              // packed encoding: a length-delimited run of values
              int length = input.readRawVarint32();
              // pushLimit makes the reads below stop at the end of the run and returns the outer
              // limit, which popLimit puts back. For example, 22 03 01 AC 02 is a run of length 3
              // that gives the values 1 and 300.
              int limit = input.pushLimit(length);
              // A list is created only when the run has bytes, so a zero-length run leaves the
              // shared empty list in place and bit 0x1 clear.
              if (!((mutable_bitField0_ & 0x00000001) != 0) && input.getBytesUntilLimit() > 0) {
                knowledgePoints_ = newIntList();
                mutable_bitField0_ |= 0x00000001;
              }
              // Reads varints until the pushed limit is reached; a varint that crosses the limit
              // throws instead of reading past the run.
              while (input.getBytesUntilLimit() > 0) {
                knowledgePoints_.addInt(input.readInt32());
              }
              // Restores the enclosing limit so parsing of the following tags continues in the
              // outer message.
              input.popLimit(limit);
              break;
            }
            default: {
              // Unmatched tags are stored in unknownFields. parseUnknownField returns false only
              // for an end-group tag, which ends this message's loop.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this half-filled instance so that Builder.mergeFrom can keep whatever was read
        // before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // A plain IOException from the underlying stream is wrapped, so callers handle one
        // exception type, and the partial instance is attached as well.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even a partial message handed out through the
        // exception has a frozen list; makeImmutable makes any later addInt throw.
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          knowledgePoints_.makeImmutable();
        }
        // Fixes the unknown fields collected so far; this runs on the failure path too, so a
        // partial message is also complete in this respect.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor that TelisProto's static block resolved at index 0 of the file's
     * message types.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TelisProto.SCORE_META_DESCRIPTOR;
    }

    /**
     * Connects reflective access (getField, setField and similar, by descriptor) to this class and
     * its Builder. ensureFieldAccessorsInitialized resolves the methods on first use and returns
     * the same table on later calls.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TelisProto.SCORE_META_FIELD_ACCESSOR_TABLE
          .ensureFieldAccessorsInitialized(
              ScoreMeta.class, Builder.class);
    }

    /**
     * Field-number constants match the numbers packed into the parser's tags and passed to
     * writeTo, and hashCode mixes them in.
     */
    public static final int QUESTION_TYPE_FIELD_NUMBER = 1;
    /**
     * Plain int with 0 as its default; writeTo and getSerializedSize leave it out when it is 0.
     */
    private int questionType_;
    public int getQuestionType() {
      return questionType_;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString with the same UTF-8 content, whichever form was asked
     * for last. It is volatile so a form cached by one thread is fully visible to others, and both
     * forms give equal text whichever write lands last.
     */
    private volatile Object type_;
    /**
     * A parsed instance already holds a String. An instance whose bytes came through a builder
     * decodes them on the first call and stores the String, so later calls skip the decode.
     */
    public String getType() {
      Object ref = type_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        type_ = s;
        return s;
      }
    }
    /**
     * Encodes and caches the UTF-8 bytes. writeTo and getSerializedSize call this, so after
     * serialization the field holds a ByteString and the next getType decodes it again.
     */
    public ByteString
        getTypeBytes() {
      Object ref = type_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        type_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int QID_FIELD_NUMBER = 3;
    private volatile Object qID_;
    /**
     * Uses the same String or ByteString caching as getType, on the field numbered 3.
     */
    public String getQID() {
      Object ref = qID_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        qID_ = s;
        return s;
      }
    }
    /**
     * Byte form of field 3. An empty result means the field is left off the wire.
     */
    public ByteString
        getQIDBytes() {
      Object ref = qID_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        qID_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int KNOWLEDGE_POINTS_FIELD_NUMBER = 4;
    /**
     * Stores primitive ints without boxing. Reading through the List<Integer> view boxes each
     * element on access, while getKnowledgePoints(int) does not.
     */
    private Internal.IntList knowledgePoints_;
    /**
     * Returns the stored list itself, not a copy. After a parse or a buildPartial it rejects
     * changes.
     */
    public List<Integer>
    getKnowledgePointsList() {
      return knowledgePoints_;
    }
    /**
     * Element count. 0 means writeTo emits neither the field's tag nor its length.
     */
    public int getKnowledgePointsCount() {
      return knowledgePoints_.size();
    }
    /**
     * Reads one element as a primitive int at an index from 0 up to count minus one.
     */
    public int getKnowledgePoints(int index) {
      return knowledgePoints_.getInt(index);
    }
    /**
     * Byte length of the packed values alone, without the tag or the length prefix.
     * getSerializedSize fills it and writeTo reads it back as the length prefix; it is -1 until
     * the size has been computed once.
     */
    private int knowledgePointsMemoizedSerializedSize = -1;

    /**
     * -1 means not yet checked, 1 true, 0 false. This message has no required fields, so the first
     * call stores 1 and every call returns true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields in order 1, 2, 3, 4 and then the unknown fields. For a default-valued instance
     * with no unknown fields nothing is written at all.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Called only for its side effect: it fills knowledgePointsMemoizedSerializedSize, which is
      // written as the packed length below. Without it a fresh instance would write -1 as the
      // length.
      getSerializedSize();
      // Zero ints and empty strings are the defaults and are left off the wire; a reader that
      // finds them missing restores the same defaults.
      if (questionType_ != 0) {
        output.writeInt32(1, questionType_);
      }
      // The emptiness test goes through the byte form, which also caches the ByteString that
      // writeString then uses directly.
      if (!getTypeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, type_);
      }
      if (!getQIDBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, qID_);
      }
      // Packed form: one tag (34), one length, then the values back to back. For [1, 300] the
      // bytes are 22 03 01 AC 02.
      if (getKnowledgePointsList().size() > 0) {
        output.writeUInt32NoTag(34);
        output.writeUInt32NoTag(knowledgePointsMemoizedSerializedSize);
      }
      // Values are written with no per-element tag; this loop does nothing for an empty list,
      // matching the skipped header above.
      for (int i = 0; i < knowledgePoints_.size(); i++) {
        output.writeInt32NoTag(knowledgePoints_.getInt(i));
      }
      // Unknown fields come last, in the order they were collected.
      unknownFields.writeTo(output);
    }

    /**
     * Caches the result in memoizedSize; the message does not change, so the value stays valid for
     * its whole life.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      // -1 marks the size as not yet computed.
      if (size != -1) return size;

      size = 0;
      // A field costs its tag byte plus its varint; for example, questionType_ 5 costs 2 bytes and
      // -1 costs 11, because a negative int32 is sign-extended to ten varint bytes.
      if (questionType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, questionType_);
      }
      // A string costs tag plus length prefix plus UTF-8 bytes; "abc" at field 2 costs 1 + 1 + 3 =
      // 5.
      if (!getTypeBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, type_);
      }
      if (!getQIDBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, qID_);
      }
      {
        // Sums the packed payload. For example, [1, 300, -1] gives 1 + 2 + 10 = 13; the tag byte
        // and a one-byte length then make 15 for the whole field.
        int dataSize = 0;
        for (int i = 0; i < knowledgePoints_.size(); i++) {
          dataSize += CodedOutputStream
            .computeInt32SizeNoTag(knowledgePoints_.getInt(i));
        }
        size += dataSize;
        // The tag and the length count only for a non-empty list, matching the test writeTo uses
        // before writing them.
        if (!getKnowledgePointsList().isEmpty()) {
          size += 1;
          size += CodedOutputStream
              .computeInt32SizeNoTag(dataSize);
        }
        // Stored even when 0, so writeTo always reads a computed length after this method has run.
        knowledgePointsMemoizedSerializedSize = dataSize;
      }
      // Unknown fields are counted as they will be written.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares the content of two ScoreMeta instances; a non-ScoreMeta argument falls back to the
     * base class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof ScoreMeta)) {
        // The base comparison works on descriptors, so only a message of the same type could ever
        // compare equal.
        return super.equals(obj);
      }
      ScoreMeta other = (ScoreMeta) obj;

      if (getQuestionType()
          != other.getQuestionType()) return false;
      // Compares through the getters, so one side holding a String and the other a ByteString does
      // not matter.
      if (!getType()
          .equals(other.getType())) return false;
      if (!getQID()
          .equals(other.getQID())) return false;
      // Lists must match element by element and in order: [1, 2] is not equal to [2, 1].
      if (!getKnowledgePointsList()
          .equals(other.getKnowledgePointsList())) return false;
      // Fields that neither side knows must match too, so two messages that differ only in unknown
      // fields are not equal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Cached in memoizedHashCode after the first call; a hash that really works out to 0 is
     * recomputed on every call but stays correct.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Starts with the descriptor's hash so that different message types with the same field
      // values tend to differ, then mixes in each field number times 37 and each value times 53.
      int hash = 779;
      hash = (37 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + QUESTION_TYPE_FIELD_NUMBER;
      hash = (53 * hash) + getQuestionType();
      hash = (37 * hash) + TYPE_FIELD_NUMBER;
      hash = (53 * hash) + getType().hashCode();
      hash = (37 * hash) + QID_FIELD_NUMBER;
      hash = (53 * hash) + getQID().hashCode();
      // The list is mixed in only when non-empty; equal messages have equal lists, so this stays
      // consistent with equals.
      if (getKnowledgePointsCount() > 0) {
        hash = (37 * hash) + KNOWLEDGE_POINTS_FIELD_NUMBER;
        hash = (53 * hash) + getKnowledgePointsList().hashCode();
      }
      // Unknown fields go in last, as equals also compares them.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every static parse entry point hands off to PARSER, whose parsePartialFrom runs the stream
     * constructor; the byte-array, ByteString and ByteBuffer forms throw
     * InvalidProtocolBufferException on malformed input.
     */
    public static ScoreMeta parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ScoreMeta parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ScoreMeta parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ScoreMeta parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ScoreMeta parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ScoreMeta parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The InputStream and CodedInputStream forms report malformed data as well as stream failures
     * through IOException.
     */
    public static ScoreMeta parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ScoreMeta parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages written
     * one after another can be read back one at a time; a stream that is already at its end yields
     * null.
     */
    public static ScoreMeta parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static ScoreMeta parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static ScoreMeta parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ScoreMeta parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Every new builder starts from DEFAULT_INSTANCE.toBuilder(), which for the default instance
     * skips merging.
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies only the prototype's non-default fields, its list and its unknown fields into a new
     * builder.
     */
    public static Builder newBuilder(ScoreMeta prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeScoreMeta(prototype);
    }
    /**
     * A non-default instance is merged into a fresh builder, so the builder starts sharing this
     * instance's immutable list and copies it only on the first change.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeScoreMeta(this);
    }

    /**
     * Creates a builder attached to a parent, so that its changes are reported up to that parent.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of ScoreMeta. Values arrive through setQuestionType, the merge methods
     * and reflective setField; buildPartial passes them to a new ScoreMeta, and build adds the
     * isInitialized check, which always passes for this type.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        MessageOrBuilder {
      /**
       * Same accessor table as the message, bound to both classes, so reflection on builder and
       * message goes through one shared table.
       */
      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TelisProto.SCORE_META_FIELD_ACCESSOR_TABLE
            .ensureFieldAccessorsInitialized(
                ScoreMeta.class, Builder.class);
      }

      /**
       * A builder with no parent; only newBuilder and toBuilder create one.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * ScoreMeta has no message-typed fields, so there is no nested builder to create whatever
       * the flag says.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TelisProto.SCORE_META_DESCRIPTOR;
      }

      @Override
      public ScoreMeta getDefaultInstanceForType() {
        return ScoreMeta.getDefaultInstance();
      }

      /**
       * Calls buildPartial and then checks isInitialized; for this message the check cannot fail.
       */
      @Override
      public ScoreMeta build() {
        ScoreMeta result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder
              .newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Gives the builder's current values to a new instance; the builder stays usable afterwards.
       */
      @Override
      public ScoreMeta buildPartial() {
        ScoreMeta result = new ScoreMeta(this);
        result.questionType_ = questionType_;
        result.type_ = type_;
        result.qID_ = qID_;
        // When the builder owns a mutable list (bit 0x1), the list is frozen and the bit cleared,
        // so the next change copies instead of changing the list the new message now shares.
        if (((bitField0_ & 0x00000001) != 0)) {
          knowledgePoints_.makeImmutable();
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        // The same list object is shared with the result, so building is O(1) whatever the list
        // length.
        result.knowledgePoints_ = knowledgePoints_;
        onBuilt();
        return result;
      }

      /**
       * The base clone calls buildPartial on this builder and merges the result into a new one, so
       * both builders end up sharing one frozen list and each copies it before its next change.
       */
      @Override
      public Builder clone() {
        return super.clone();
      }
      /**
       * Reflective setter: the base class finds the field's accessor through the accessor table
       * and calls it.
       */
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }

      /**
       * Takes the typed merge for a ScoreMeta; any other message goes to the base class's
       * descriptor-driven merge, which throws if the descriptors differ.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof ScoreMeta) {
          return mergeScoreMeta((ScoreMeta)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merges by proto3 rules: a scalar or string is copied only when non-default, so a merge
       * cannot reset a field to its default, and lists are appended. For example, builder
       * questionType 3 merged with other questionType 0 keeps 3, while other 5 gives 5.
       */
      public Builder mergeScoreMeta(ScoreMeta other) {
        // The default instance has no non-default fields and no unknown fields, so there is
        // nothing to merge.
        if (other == ScoreMeta.getDefaultInstance()) return this;
        // Goes through the setter so that onChanged reports the change to a parent.
        if (other.getQuestionType() != 0) {
          setQuestionType(other.getQuestionType());
        }
        // Copies the field's reference as it stands, String or ByteString, without converting it.
        if (!other.getType().isEmpty()) {
          type_ = other.type_;
          onChanged();
        }
        if (!other.getQID().isEmpty()) {
          qID_ = other.qID_;
          onChanged();
        }
        // Lists concatenate in order: builder [1, 2] merged with other [3] gives [1, 2, 3].
        if (!other.knowledgePoints_.isEmpty()) {
          // An empty builder list takes the other message's immutable list object directly, and
          // the bit is cleared so the first later change copies it.
          if (knowledgePoints_.isEmpty()) {
            knowledgePoints_ = other.knowledgePoints_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the builder makes sure it owns a mutable copy before appending, leaving
            // the other message's list untouched.
            ensureKnowledgePointsIsMutable();
            knowledgePoints_.addAll(other.knowledgePoints_);
          }
          onChanged();
        }
        // Unknown fields are combined, so data this class cannot name survives the merge.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Parses a complete ScoreMeta from the stream and merges it. If parsing fails, the finally
       * block still merges the partial message carried by the exception, so the builder keeps the
       * fields read before the error.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ScoreMeta parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The unfinished message was attached by the stream constructor; it can be null when the
          // exception came from somewhere that did not set one.
          parsedMessage = (ScoreMeta) e.getUnfinishedMessage();
          // If the parse error wrapped an I/O failure, the original IOException is thrown instead.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeScoreMeta(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Bit 0x1: knowledgePoints_ is a mutable list that this builder owns.
       */
      private int bitField0_;

      /**
       * Defaults to 0. Any int is accepted, and 0 means the field is left off the wire.
       */
      private int questionType_ ;
      public Builder setQuestionType(int value) {

        questionType_ = value;
        onChanged();
        return this;
      }

      /**
       * Holds a String or ByteString, passed to the message unchanged by buildPartial.
       */
      private Object type_ = "";

      private Object qID_ = "";

      /**
       * Starts as the shared empty list and may later point at another message's immutable list
       * after a merge; in both cases bit 0x1 is clear and the list must not be written to.
       */
      private Internal.IntList knowledgePoints_ = emptyIntList();
      /**
       * Copy-on-write guard: the first call copies the current list into a mutable one and sets
       * bit 0x1, and later calls do nothing until buildPartial clears the bit again.
       */
      private void ensureKnowledgePointsIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
          knowledgePoints_ = mutableCopy(knowledgePoints_);
          bitField0_ |= 0x00000001;
         }
      }
      /**
       * Replaces the unknown-field set; the override only narrows the return type to this Builder.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      /**
       * Combines new unknown fields with those already held instead of replacing them.
       */
      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * The single all-defaults instance. The merge methods and toBuilder compare against it with
     * ==, which works only because exactly one exists.
     */
    private static final ScoreMeta DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ScoreMeta();
    }

    /**
     * Returns the shared default; callers must not expect a new object.
     */
    public static ScoreMeta getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Holds no state, so one instance serves every thread; AbstractParser's parseFrom methods call
     * parsePartialFrom and then check isInitialized.
     */
    private static final Parser<ScoreMeta>
        PARSER = new AbstractParser<ScoreMeta>() {
      @Override
      public ScoreMeta parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ScoreMeta(input, extensionRegistry);
      }
    };

    /**
     * Exposes the shared parser, for example for readMessage calls or delimited streams.
     */
    public static Parser<ScoreMeta> parser() {
      return PARSER;
    }

    @Override
    public Parser<ScoreMeta> getParserForType() {
      return PARSER;
    }

    @Override
    public ScoreMeta getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Interface shared by Score and Score.Builder; it declares nothing of its own, so code written
   * against it gets only the reflective accessors of MessageOrBuilder.
   */
  public interface ScoreOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Immutable message with a string at field 1, an enum at field 2, a string at field 5, repeated
   * SubScore messages at field 6 and an enum from CommonProto at field 7. The parser has no case
   * for field numbers 3 and 4, so any such tags end up in unknownFields.
   */
  public  static final class Score extends
      GeneratedMessageV3 implements
      ScoreOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use Score.newBuilder() to construct.
    private Score(GeneratedMessageV3.Builder<?> builder) {
      // Only the unknown fields come from the builder here; buildPartial assigns the other fields
      // afterwards.
      super(builder);
    }
    /**
     * Both enum fields start at raw number 0; getQuestionType maps that to INVALID.
     */
    private Score() {
      version_ = "";
      questionType_ = 0;
      outOfSetWords_ = "";
      subScore_ = Collections.emptyList();
      status_ = 0;
    }

    @Override
    protected Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Score();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }
    /**
     * Tags: 10 is field 1 as text, 16 is field 2 as a varint enum, 42 is field 5 as text, 50 is
     * one SubScore at field 6, and 56 is field 7 as a varint enum.
     */
    private Score(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x1 marks that subScore_ was replaced by a fresh ArrayList during this parse.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // A repeated tag 10 overwrites the earlier version string; only the last one is kept.
            case 10: {
              version_ = input.readStringRequireUtf8();
              break;
            }
            case 16: {
              // The raw number is kept even if no constant matches it, so a value this code does
              // not know survives a parse followed by a write; getQuestionType reports such a
              // value as UNRECOGNIZED.
              int rawValue = input.readEnum();

              questionType_ = rawValue;
              break;
            }
            case 42: {
              outOfSetWords_ = input.readStringRequireUtf8();
              break;
            }
            case 50: {
              // The first SubScore replaces the immutable empty list with a new ArrayList; each
              // further tag 50 appends in wire order.
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                subScore_ = new ArrayList<SubScore>();
                mutable_bitField0_ |= 0x00000001;
              }
              // readMessage reads a length, limits the stream to that many bytes and runs
              // SubScore's parser inside the limit.
              subScore_.add(
                  input.readMessage(SubScore.parser(), extensionRegistry));
              break;
            }
            case 56: {
              int rawValue = input.readEnum();

              status_ = rawValue;
              break;
            }
            default: {
              // Unmatched tags, including any for fields 3 and 4, go into unknownFields.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          // Wrapped only when a new list was made; otherwise subScore_ is still the immutable
          // empty list from the no-arg constructor.
          subScore_ = Collections.unmodifiableList(subScore_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Resolved at index 1 of the file's message types in the static block.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TelisProto.SCORE_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TelisProto.SCORE_FIELD_ACCESSOR_TABLE
          .ensureFieldAccessorsInitialized(
              Score.class, Builder.class);
    }

    /**
     * Maps wire numbers to constants. The numbers have gaps (0, 3 to 5, 8 to 17, 101 to 103), so
     * forNumber uses a switch instead of indexing an array, and UNRECOGNIZED stands for any number
     * outside the set.
     */
    public enum QuestionType
        implements ProtocolMessageEnum {
      INVALID(0),
      SENTENCE_WORD_HUNT(3),
      CLASSIFICATION(4),
      PARAGRAPH_COMPLETION(5),
      SENTENCE_COMPLETION(8),
      SENTENCE_REPHRASE(9),
      CHOOSE_AND_READ(10),
      SEQUENCE_AND_READ(11),
      WORD_HUNT_WITH_HINT(12),
      SAY_THE_WORD(13),
      TRANSLATION(14),
      ERROR_CORRECTION(15),
      PARAPHRASE(16),
      MULTIPLE_CHOICE(17),
      PART1(101),
      PART2(102),
      PART3(103),
      /**
       * Not a real wire value: -1 is only the constructor argument, and getNumber refuses to
       * return it.
       */
      UNRECOGNIZED(-1),
      ;

      /**
       * Compile-time constants usable in switch statements over raw values such as
       * getQuestionTypeValue.
       */
      public static final int INVALID_VALUE = 0;
      public static final int SENTENCE_WORD_HUNT_VALUE = 3;
      public static final int CLASSIFICATION_VALUE = 4;
      public static final int PARAGRAPH_COMPLETION_VALUE = 5;
      public static final int SENTENCE_COMPLETION_VALUE = 8;
      public static final int SENTENCE_REPHRASE_VALUE = 9;
      public static final int CHOOSE_AND_READ_VALUE = 10;
      public static final int SEQUENCE_AND_READ_VALUE = 11;
      public static final int WORD_HUNT_WITH_HINT_VALUE = 12;
      public static final int SAY_THE_WORD_VALUE = 13;
      public static final int TRANSLATION_VALUE = 14;
      public static final int ERROR_CORRECTION_VALUE = 15;
      public static final int PARAPHRASE_VALUE = 16;
      public static final int MULTIPLE_CHOICE_VALUE = 17;
      public static final int PART1_VALUE = 101;
      public static final int PART2_VALUE = 102;
      public static final int PART3_VALUE = 103;


      /**
       * Throws for UNRECOGNIZED because that constant has no wire number; the message keeps the
       * real number in its raw int field.
       */
      @Override
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static QuestionType valueOf(int value) {
        // The same lookup as forNumber; it returns null for unknown numbers.
        return forNumber(value);
      }

      /**
       * Returns null for numbers outside the set, for example 6, 7, 18 or 100; the message getters
       * turn null into UNRECOGNIZED.
       */
      public static QuestionType forNumber(int value) {
        switch (value) {
          case 0: return INVALID;
          case 3: return SENTENCE_WORD_HUNT;
          case 4: return CLASSIFICATION;
          case 5: return PARAGRAPH_COMPLETION;
          case 8: return SENTENCE_COMPLETION;
          case 9: return SENTENCE_REPHRASE;
          case 10: return CHOOSE_AND_READ;
          case 11: return SEQUENCE_AND_READ;
          case 12: return WORD_HUNT_WITH_HINT;
          case 13: return SAY_THE_WORD;
          case 14: return TRANSLATION;
          case 15: return ERROR_CORRECTION;
          case 16: return PARAPHRASE;
          case 17: return MULTIPLE_CHOICE;
          case 101: return PART1;
          case 102: return PART2;
          case 103: return PART3;
          default: return null;
        }
      }

      /**
       * Gives library code a generic number-to-constant lookup that goes through forNumber.
       */
      public static Internal.EnumLiteMap<QuestionType>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          QuestionType> internalValueMap =
            new Internal.EnumLiteMap<QuestionType>() {
              @Override
              public QuestionType findValueByNumber(int number) {
                return QuestionType.forNumber(number);
              }
            };

      /**
       * Looks up the descriptor value by ordinal, which relies on the declaration order of the
       * constants matching the order of values in the descriptor. UNRECOGNIZED has no descriptor
       * value and throws.
       */
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        if (this == UNRECOGNIZED) {
          throw new IllegalStateException(
              "Can't get the descriptor of an unrecognized enum value.");
        }
        return getDescriptor().getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      /**
       * The first enum declared inside Score's descriptor.
       */
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        return Score.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * values() returns a new array on every call, so it is fetched once for valueOf(descriptor).
       */
      private static final QuestionType[] VALUES = values();

      /**
       * Turns a descriptor value back into a constant; a descriptor from another enum type throws.
       */
      public static QuestionType valueOf(
          Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // A descriptor index of -1 maps to UNRECOGNIZED; any other index equals the constant's
        // ordinal.
        if (desc.getIndex() == -1) {
          return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
      }

      /**
       * The wire number passed to each constant; read back by getNumber.
       */
      private final int value;

      private QuestionType(int value) {
        this.value = value;
      }
    }

    /**
     * Field numbers 1, 2, 5, 6 and 7 are the ones the parser and writeTo use; 3 and 4 are not
     * assigned in this class.
     */
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Same String or ByteString caching as the other text fields; volatile so a cached form is
     * fully visible to other threads.
     */
    private volatile Object version_;
    /**
     * A parsed instance holds a String; otherwise the first call decodes the bytes and caches the
     * String.
     */
    public String getVersion() {
      Object ref = version_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        version_ = s;
        return s;
      }
    }
    /**
     * Encodes and caches the bytes; writeTo uses them to test for emptiness.
     */
    public ByteString
        getVersionBytes() {
      Object ref = version_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        version_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int QUESTION_TYPE_FIELD_NUMBER = 2;
    /**
     * Raw enum number, not the constant, so unknown values are preserved exactly.
     */
    private int questionType_;
    /**
     * Returns the raw number, including numbers that map to no constant.
     */
    public int getQuestionTypeValue() {
      return questionType_;
    }
    /**
     * Maps the raw number to a constant: raw 12 gives WORD_HUNT_WITH_HINT, while raw 7 gives
     * UNRECOGNIZED and getQuestionTypeValue still returns 7.
     */
    public QuestionType getQuestionType() {
      // The suppression only silences the deprecation warning on valueOf(int), which does the same
      // as forNumber.
      @SuppressWarnings("deprecation")
      QuestionType result = QuestionType.valueOf(questionType_);
      return result == null ? QuestionType.UNRECOGNIZED : result;
    }

    /**
     * Text field at number 5, with the same String or ByteString caching as the version field.
     */
    public static final int OUT_OF_SET_WORDS_FIELD_NUMBER = 5;
    /**
     * Volatile for the same reason as version_: a cached form is fully visible to other threads.
     */
    private volatile Object outOfSetWords_;
    public String getOutOfSetWords() {
      Object ref = outOfSetWords_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        outOfSetWords_ = s;
        return s;
      }
    }
    public ByteString
        getOutOfSetWordsBytes() {
      Object ref = outOfSetWords_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        outOfSetWords_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Repeated nested message; each element is written as its own tag 50 entry.
     */
    public static final int SUB_SCORE_FIELD_NUMBER = 6;
    /**
     * Immutable after a parse (wrapped) or a build (wrapped or built by the field builder); the
     * accessors below return it without copying.
     */
    private List<SubScore> subScore_;
    public List<SubScore> getSubScoreList() {
      return subScore_;
    }
    /**
     * The same list typed as the read-only interface; the messages in it are immutable.
     */
    public List<? extends SubScoreOrBuilder>
        getSubScoreOrBuilderList() {
      return subScore_;
    }
    public int getSubScoreCount() {
      return subScore_.size();
    }
    /**
     * Plain List.get, so an index outside 0 to count minus one throws IndexOutOfBoundsException.
     */
    public SubScore getSubScore(int index) {
      return subScore_.get(index);
    }
    public SubScoreOrBuilder getSubScoreOrBuilder(
        int index) {
      return subScore_.get(index);
    }

    /**
     * The enum type for this field lives in CommonProto, which the file descriptor declares as a
     * dependency.
     */
    public static final int STATUS_FIELD_NUMBER = 7;
    /**
     * Raw status number, kept even when no Code constant matches it.
     */
    private int status_;
    public int getStatusValue() {
      return status_;
    }
    /**
     * Maps through CommonProto.ScoreStatus.Code and turns an unknown number into UNRECOGNIZED,
     * like getQuestionType.
     */
    public CommonProto.ScoreStatus.Code getStatus() {
      @SuppressWarnings("deprecation")
      CommonProto.ScoreStatus.Code result = CommonProto.ScoreStatus.Code.valueOf(status_);
      return result == null ? CommonProto.ScoreStatus.Code.UNRECOGNIZED : result;
    }

    /**
     * No required fields, so after the first call this always returns true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1, 2, 5, 6 and 7 in that order and then the unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // An empty version string is the default and is left out.
      if (!getVersionBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, version_);
      }
      // INVALID's number is 0, the default, which is left out; an unrecognized raw number is still
      // written because it differs from 0.
      if (questionType_ != QuestionType.INVALID.getNumber()) {
        output.writeEnum(2, questionType_);
      }
      if (!getOutOfSetWordsBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, outOfSetWords_);
      }
      // Each SubScore is written as tag 50, a length taken from that SubScore's own
      // getSerializedSize, and its body.
      for (int i = 0; i < subScore_.size(); i++) {
        output.writeMessage(6, subScore_.get(i));
      }
      // Status is left off the wire whenever it equals SUCCESS's number; getSerializedSize uses
      // the same test, so size and output stay in step.
      if (status_ != CommonProto.ScoreStatus.Code.SUCCESS.getNumber()) {
        output.writeEnum(7, status_);
      }
      // Unknown fields, including any for numbers 3 and 4, are written after the known ones.
      unknownFields.writeTo(output);
    }

    /**
     * Adds up the same fields writeTo emits, under the same conditions, and caches the total in
     * memoizedSize.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // For example, version "v1" costs tag 1 + length 1 + 2 bytes = 4.
      if (!getVersionBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, version_);
      }
      // For example, question type 12 costs 2 bytes and 101 also costs 2, since both fit in one
      // varint byte.
      if (questionType_ != QuestionType.INVALID.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(2, questionType_);
      }
      if (!getOutOfSetWordsBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(5, outOfSetWords_);
      }
      // Each element costs 1 tag byte, its length varint and its body, so a SubScore with a
      // 10-byte body costs 12.
      for (int i = 0; i < subScore_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(6, subScore_.get(i));
      }
      // Uses the same SUCCESS test as writeTo.
      if (status_ != CommonProto.ScoreStatus.Code.SUCCESS.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(7, status_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares content field by field; a non-Score argument falls back to the base class
     * comparison.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof Score)) {
        return super.equals(obj);
      }
      Score other = (Score) obj;

      if (!getVersion()
          .equals(other.getVersion())) return false;
      // Enums are compared as raw numbers, so two UNRECOGNIZED values with different numbers are
      // unequal.
      if (questionType_ != other.questionType_) return false;
      if (!getOutOfSetWords()
          .equals(other.getOutOfSetWords())) return false;
      // Lists of SubScore are compared in order, each element by its own equals.
      if (!getSubScoreList()
          .equals(other.getSubScoreList())) return false;
      if (status_ != other.status_) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Cached after the first call, with 0 meaning not yet computed.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 779;
      hash = (37 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + VERSION_FIELD_NUMBER;
      hash = (53 * hash) + getVersion().hashCode();
      hash = (37 * hash) + QUESTION_TYPE_FIELD_NUMBER;
      hash = (53 * hash) + questionType_;
      hash = (37 * hash) + OUT_OF_SET_WORDS_FIELD_NUMBER;
      hash = (53 * hash) + getOutOfSetWords().hashCode();
      // The sub-score list is mixed in only when non-empty, while the enum raw numbers are always
      // mixed in.
      if (getSubScoreCount() > 0) {
        hash = (37 * hash) + SUB_SCORE_FIELD_NUMBER;
        hash = (53 * hash) + getSubScoreList().hashCode();
      }
      // Status goes in as its raw number, matching equals, which also compares raw numbers.
      hash = (37 * hash) + STATUS_FIELD_NUMBER;
      hash = (53 * hash) + status_;
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * All static parse entry points hand off to PARSER, which builds the result through the stream
     * constructor.
     */
    public static Score parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Score parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Score parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Score parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Score parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Score parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Score parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Score parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed Score and returns null when the stream is already at its end.
     */
    public static Score parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static Score parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Score parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Score parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * New builders come from the default instance, so they start with every field at its default.
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields into a new builder through mergeScore.
     */
    public static Builder newBuilder(Score prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeScore(prototype);
    }
    /**
     * Avoids a merge for the default instance; any other instance is merged into a fresh builder.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeScore(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Holds the sub-scores in one of two forms: a plain list subScore_ while subScoreBuilder_ is
     * null, or a RepeatedFieldBuilderV3 that owns them once getSubScoreFieldBuilder has run, after
     * which subScore_ is null. Each method that touches the list checks subScoreBuilder_ to pick
     * the form.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        ScoreOrBuilder {
      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TelisProto.SCORE_FIELD_ACCESSOR_TABLE
            .ensureFieldAccessorsInitialized(
                Score.class, Builder.class);
      }

      /**
       * No parent; the form chosen for sub-scores depends on the flag checked below.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag alwaysUseFieldBuilders is set, the field builder is created at once,
       * so the builder form is used from the start.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
          getSubScoreFieldBuilder();
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TelisProto.SCORE_DESCRIPTOR;
      }

      @Override
      public Score getDefaultInstanceForType() {
        return Score.getDefaultInstance();
      }

      /**
       * buildPartial followed by the isInitialized check, which this message always passes.
       */
      @Override
      public Score build() {
        Score result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder
              .newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Passes the current values to a new Score and leaves the builder usable.
       */
      @Override
      public Score buildPartial() {
        Score result = new Score(this);
        result.version_ = version_;
        result.questionType_ = questionType_;
        result.outOfSetWords_ = outOfSetWords_;
        // List form: a mutable list owned by the builder is frozen and the bit cleared, then the
        // list is shared with the result, so later changes copy first.
        if (subScoreBuilder_ == null) {
          if (((bitField0_ & 0x00000001) != 0)) {
            subScore_ = Collections.unmodifiableList(subScore_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.subScore_ = subScore_;
        } else {
          result.subScore_ = subScoreBuilder_.build();
        }
        // The raw status number is passed through unchanged, including unknown numbers.
        result.status_ = status_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }

      /**
       * Typed merge for a Score; any other message goes through the base class's merge by
       * descriptor.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof Score) {
          return mergeScore((Score)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * A scalar or string is copied only when non-default, and sub-scores are appended. For
       * example, builder version "a" merged with other version "" keeps "a", while other "b" gives
       * "b".
       */
      public Builder mergeScore(Score other) {
        if (other == Score.getDefaultInstance()) return this;
        // Copies the reference as it stands, String or ByteString.
        if (!other.getVersion().isEmpty()) {
          version_ = other.version_;
          onChanged();
        }
        // Compares and copies the raw number, so an unrecognized question type carries over
        // unchanged.
        if (other.questionType_ != 0) {
          setQuestionTypeValue(other.getQuestionTypeValue());
        }
        if (!other.getOutOfSetWords().isEmpty()) {
          outOfSetWords_ = other.outOfSetWords_;
          onChanged();
        }
        // List form of the merge.
        if (subScoreBuilder_ == null) {
          if (!other.subScore_.isEmpty()) {
            // An empty builder list takes the other message's immutable list without copying; the
            // cleared bit makes the first later change copy it.
            if (subScore_.isEmpty()) {
              subScore_ = other.subScore_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              // Otherwise the builder copies into a list it owns before appending, so the other
              // message stays untouched.
              ensureSubScoreIsMutable();
              subScore_.addAll(other.subScore_);
            }
            onChanged();
          }
        } else {
          // Builder form: used once getSubScoreFieldBuilder has moved the list into a
          // RepeatedFieldBuilderV3.
          if (!other.subScore_.isEmpty()) {
            // An empty field builder is dropped and the builder falls back to the list form,
            // sharing the other message's list without copying it.
            if (subScoreBuilder_.isEmpty()) {
              subScoreBuilder_.dispose();
              subScoreBuilder_ = null;
              subScore_ = other.subScore_;
              bitField0_ = (bitField0_ & ~0x00000001);
              // The field builder is recreated at once only when the flag requires one; otherwise
              // the builder stays in list form.
              subScoreBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getSubScoreFieldBuilder() : null;
            } else {
              // A non-empty field builder appends the other message's elements itself.
              subScoreBuilder_.addAllMessages(other.subScore_);
            }
          }
        }
        // Status is copied only when its raw number is non-zero.
        if (other.status_ != 0) {
          setStatusValue(other.getStatusValue());
        }
        // Unknown fields are combined with those already held.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Parses a whole Score and merges it; on failure the partial result is still merged before
       * the exception goes on.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Score parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partial message attached by the stream constructor, or null when none was
          // attached.
          parsedMessage = (Score) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeScore(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Bit 0x1: subScore_ is a mutable ArrayList that this builder owns.
       */
      private int bitField0_;

      /**
       * Stored as a String or ByteString and passed unchanged by buildPartial.
       */
      private Object version_ = "";

      /**
       * The raw number; setQuestionTypeValue accepts any int, including numbers with no constant.
       */
      private int questionType_ = 0;
      public Builder setQuestionTypeValue(int value) {
        questionType_ = value;
        onChanged();
        return this;
      }

      /**
       * Stored as a String or ByteString and copied by reference in merges.
       */
      private Object outOfSetWords_ = "";

      /**
       * Starts as the immutable empty list; in builder form this is null instead.
       */
      private List<SubScore> subScore_ =
        Collections.emptyList();
      /**
       * Copies the current list into a new ArrayList the first time the builder needs to change it
       * and sets bit 0x1. Valid only in list form, where subScore_ is not null.
       */
      private void ensureSubScoreIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
          subScore_ = new ArrayList<SubScore>(subScore_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Null until getSubScoreFieldBuilder runs; when set, it alone owns the sub-scores.
       */
      private RepeatedFieldBuilderV3<
          SubScore, SubScore.Builder, SubScoreOrBuilder> subScoreBuilder_;

      /**
       * Switches to builder form. The constructor receives the current list, whether the builder
       * owns it (so it knows whether to copy before changing), the parent for change reports, and
       * whether the builder is clean.
       */
      private RepeatedFieldBuilderV3<
          SubScore, SubScore.Builder, SubScoreOrBuilder>
          getSubScoreFieldBuilder() {
        if (subScoreBuilder_ == null) {
          subScoreBuilder_ = new RepeatedFieldBuilderV3<
              SubScore, SubScore.Builder, SubScoreOrBuilder>(
                  subScore_,
                  ((bitField0_ & 0x00000001) != 0),
                  getParentForChildren(),
                  isClean());
          // Drops the list reference so the field builder is the only owner and list-form code
          // cannot change it behind its back.
          subScore_ = null;
        }
        return subScoreBuilder_;
      }

      /**
       * Raw status number, 0 by default; setStatusValue accepts any int.
       */
      private int status_ = 0;
      public Builder setStatusValue(int value) {
        status_ = value;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * The one all-defaults Score; the == checks in mergeScore and toBuilder depend on it being
     * unique.
     */
    private static final Score DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Score();
    }

    public static Score getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stateless and shared; parsePartialFrom runs the stream constructor.
     */
    private static final Parser<Score>
        PARSER = new AbstractParser<Score>() {
      @Override
      public Score parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Score(input, extensionRegistry);
      }
    };

    public static Parser<Score> parser() {
      return PARSER;
    }

    @Override
    public Parser<Score> getParserForType() {
      return PARSER;
    }

    @Override
    public Score getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Interface shared by SubScore and its Builder, with no members of its own; Score's sub-score
   * accessors are typed against it.
   */
  public interface SubScoreOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Immutable message with six ints at fields 1 to 6, text at 7, an optional ChooseScore at 8, an
   * optional SpottedRuntime at 9, and repeated SpottedScore and WordScore at 10 and 11. Message
   * fields use null for absent, so hasChooseScore and hasSpottedRuntime can tell a missing field
   * from an all-default one, which the int fields cannot.
   */
  public  static final class SubScore extends
      GeneratedMessageV3 implements
      SubScoreOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use SubScore.newBuilder() to construct.
    private SubScore(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Both lists start as the immutable empty list and both optional messages start as null.
     */
    private SubScore() {
      decodedText_ = "";
      spottedScore_ = Collections.emptyList();
      wordScore_ = Collections.emptyList();
    }

    @Override
    protected Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new SubScore();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }
    /**
     * Tags 8, 16, 24, 32, 40 and 48 are fields 1 to 6 as varints; 58 is field 7 as text; 66, 74,
     * 82 and 90 are fields 8 to 11, each a length-delimited nested message.
     */
    private SubScore(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x1 marks that spottedScore_ was replaced in this parse, and bit 0x2 marks the same
      // for wordScore_.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {

              // Each int field keeps the last value read when its tag repeats.
              overall_ = input.readInt32();
              break;
            }
            case 16: {

              integrity_ = input.readInt32();
              break;
            }
            case 24: {

              fluency_ = input.readInt32();
              break;
            }
            case 32: {

              confidence_ = input.readInt32();
              break;
            }
            case 40: {

              pronunciation_ = input.readInt32();
              break;
            }
            case 48: {

              optionIndex_ = input.readInt32();
              break;
            }
            case 58: {
              // Invalid UTF-8 throws here, so the parsed text is always a String.
              decodedText_ = input.readStringRequireUtf8();
              break;
            }
            case 66: {
              // When field 8 appears more than once, the new occurrence is merged into the earlier
              // one instead of replacing it: non-zero fields of the later one win. For example,
              // first choose 2 and refChoose 3, then second choose 4, gives choose 4 and refChoose
              // 3.
              ChooseScore.Builder subBuilder = null;
              if (chooseScore_ != null) {
                subBuilder = chooseScore_.toBuilder();
              }
              // Parses the nested message inside its own length limit.
              chooseScore_ = input.readMessage(ChooseScore.parser(), extensionRegistry);
              if (subBuilder != null) {
                // Combines the earlier value with the one just read; buildPartial is enough since
                // ChooseScore has no required fields.
                subBuilder.mergeFrom(chooseScore_);
                chooseScore_ = subBuilder.buildPartial();
              }

              break;
            }
            case 74: {
              // The same merge on repeat for field 9: for example, a later non-empty spottedText
              // replaces the earlier one while a later zero index keeps the earlier index.
              SpottedRuntime.Builder subBuilder = null;
              if (spottedRuntime_ != null) {
                subBuilder = spottedRuntime_.toBuilder();
              }
              spottedRuntime_ = input.readMessage(SpottedRuntime.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(spottedRuntime_);
                spottedRuntime_ = subBuilder.buildPartial();
              }

              break;
            }
            case 82: {
              // The first tag 82 swaps in a new list and later ones append in wire order.
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                spottedScore_ = new ArrayList<SpottedScore>();
                mutable_bitField0_ |= 0x00000001;
              }
              spottedScore_.add(
                  input.readMessage(SpottedScore.parser(), extensionRegistry));
              break;
            }
            case 90: {
              // Tag 90 does the same for WordScore, using bit 0x2.
              if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                wordScore_ = new ArrayList<WordScore>();
                mutable_bitField0_ |= 0x00000002;
              }
              wordScore_.add(
                  input.readMessage(WordScore.parser(), extensionRegistry));
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Each list is wrapped only if this parse created it; the other keeps the immutable empty
        // list.
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          spottedScore_ = Collections.unmodifiableList(spottedScore_);
        }
        if (((mutable_bitField0_ & 0x00000002) != 0)) {
          wordScore_ = Collections.unmodifiableList(wordScore_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TelisProto.SUB_SCORE_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TelisProto.SUB_SCORE_FIELD_ACCESSOR_TABLE
          .ensureFieldAccessorsInitialized(
              SubScore.class, Builder.class);
    }

    /**
     * The six int fields share one pattern: default 0, left off the wire when 0, and copied in
     * merges only when non-zero.
     */
    public static final int OVERALL_FIELD_NUMBER = 1;
    private int overall_;
    public int getOverall() {
      return overall_;
    }

    public static final int INTEGRITY_FIELD_NUMBER = 2;
    private int integrity_;
    public int getIntegrity() {
      return integrity_;
    }

    public static final int FLUENCY_FIELD_NUMBER = 3;
    private int fluency_;
    public int getFluency() {
      return fluency_;
    }

    public static final int CONFIDENCE_FIELD_NUMBER = 4;
    private int confidence_;
    public int getConfidence() {
      return confidence_;
    }

    public static final int PRONUNCIATION_FIELD_NUMBER = 5;
    private int pronunciation_;
    public int getPronunciation() {
      return pronunciation_;
    }

    public static final int OPTION_INDEX_FIELD_NUMBER = 6;
    private int optionIndex_;
    public int getOptionIndex() {
      return optionIndex_;
    }

    public static final int DECODED_TEXT_FIELD_NUMBER = 7;
    /**
     * Same String or ByteString caching as the other text fields, filled as a String by the
     * parser.
     */
    private volatile Object decodedText_;
    public String getDecodedText() {
      Object ref = decodedText_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        decodedText_ = s;
        return s;
      }
    }
    public ByteString
        getDecodedTextBytes() {
      Object ref = decodedText_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        decodedText_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Nested message at field 8; present only when the input had the tag or a builder set it.
     */
    public static final int CHOOSE_SCORE_FIELD_NUMBER = 8;
    /**
     * null means absent; this is the only way presence is recorded.
     */
    private ChooseScore chooseScore_;
    /**
     * True only when field 8 was read or merged in; an all-zero ChooseScore that was read still
     * counts as present.
     */
    public boolean hasChooseScore() {
      return chooseScore_ != null;
    }
    /**
     * Never returns null: an absent field reads as the shared default instance.
     */
    public ChooseScore getChooseScore() {
      return chooseScore_ == null ? ChooseScore.getDefaultInstance() : chooseScore_;
    }
    /**
     * The message is read-only, so the message itself serves as its read interface.
     */
    public ChooseScoreOrBuilder getChooseScoreOrBuilder() {
      return getChooseScore();
    }

    public static final int SPOTTED_RUNTIME_FIELD_NUMBER = 9;
    private SpottedRuntime spottedRuntime_;
    public boolean hasSpottedRuntime() {
      return spottedRuntime_ != null;
    }
    public SpottedRuntime getSpottedRuntime() {
      return spottedRuntime_ == null ? SpottedRuntime.getDefaultInstance() : spottedRuntime_;
    }
    public SpottedRuntimeOrBuilder getSpottedRuntimeOrBuilder() {
      return getSpottedRuntime();
    }

    /**
     * Repeated nested message at field 10; the list is returned without copying.
     */
    public static final int SPOTTED_SCORE_FIELD_NUMBER = 10;
    private List<SpottedScore> spottedScore_;
    public List<SpottedScore> getSpottedScoreList() {
      return spottedScore_;
    }
    public List<? extends SpottedScoreOrBuilder>
        getSpottedScoreOrBuilderList() {
      return spottedScore_;
    }
    public int getSpottedScoreCount() {
      return spottedScore_.size();
    }
    public SpottedScore getSpottedScore(int index) {
      return spottedScore_.get(index);
    }
    public SpottedScoreOrBuilder getSpottedScoreOrBuilder(
        int index) {
      return spottedScore_.get(index);
    }

    /**
     * Repeated nested message at field 11; same storage and accessors as the list at field 10.
     */
    public static final int WORD_SCORE_FIELD_NUMBER = 11;
    private List<WordScore> wordScore_;
    public List<WordScore> getWordScoreList() {
      return wordScore_;
    }
    public List<? extends WordScoreOrBuilder>
        getWordScoreOrBuilderList() {
      return wordScore_;
    }
    public int getWordScoreCount() {
      return wordScore_.size();
    }
    public WordScore getWordScore(int index) {
      return wordScore_.get(index);
    }
    public WordScoreOrBuilder getWordScoreOrBuilder(
        int index) {
      return wordScore_.get(index);
    }

    /**
     * No required fields here or in the nested types this class checks, so this always ends up
     * true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 to 11 in order and then the unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Non-zero ints only; a negative value takes eleven bytes with its tag, since int32 varints
      // are sign-extended.
      if (overall_ != 0) {
        output.writeInt32(1, overall_);
      }
      if (integrity_ != 0) {
        output.writeInt32(2, integrity_);
      }
      if (fluency_ != 0) {
        output.writeInt32(3, fluency_);
      }
      if (confidence_ != 0) {
        output.writeInt32(4, confidence_);
      }
      if (pronunciation_ != 0) {
        output.writeInt32(5, pronunciation_);
      }
      if (optionIndex_ != 0) {
        output.writeInt32(6, optionIndex_);
      }
      // Empty text is left out.
      if (!getDecodedTextBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, decodedText_);
      }
      // A present nested message is always written, even when all its fields are default; the
      // output is then just tag 66 and a zero length byte.
      if (chooseScore_ != null) {
        output.writeMessage(8, getChooseScore());
      }
      if (spottedRuntime_ != null) {
        output.writeMessage(9, getSpottedRuntime());
      }
      // Each SpottedScore is a separate tag 82 entry with its own length prefix.
      for (int i = 0; i < spottedScore_.size(); i++) {
        output.writeMessage(10, spottedScore_.get(i));
      }
      // Each WordScore is a separate tag 90 entry.
      for (int i = 0; i < wordScore_.size(); i++) {
        output.writeMessage(11, wordScore_.get(i));
      }
      unknownFields.writeTo(output);
    }

    /**
     * Totals the same fields under the same conditions as writeTo and caches the result in
     * memoizedSize.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // For example, overall 85 costs 2 bytes and overall 200 costs 3, because 200 needs two
      // varint bytes.
      if (overall_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, overall_);
      }
      if (integrity_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, integrity_);
      }
      if (fluency_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, fluency_);
      }
      if (confidence_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(4, confidence_);
      }
      if (pronunciation_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(5, pronunciation_);
      }
      if (optionIndex_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(6, optionIndex_);
      }
      if (!getDecodedTextBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(7, decodedText_);
      }
      // getChooseScore here returns the stored message, since the null case has been ruled out;
      // its cost is tag plus length plus its own size.
      if (chooseScore_ != null) {
        size += CodedOutputStream
          .computeMessageSize(8, getChooseScore());
      }
      if (spottedRuntime_ != null) {
        size += CodedOutputStream
          .computeMessageSize(9, getSpottedRuntime());
      }
      // Each list element adds its tag byte, a length varint and its body size.
      for (int i = 0; i < spottedScore_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(10, spottedScore_.get(i));
      }
      for (int i = 0; i < wordScore_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(11, wordScore_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares content, including whether each nested message is present; a non-SubScore argument
     * falls back to the base comparison.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SubScore)) {
        return super.equals(obj);
      }
      SubScore other = (SubScore) obj;

      if (getOverall()
          != other.getOverall()) return false;
      if (getIntegrity()
          != other.getIntegrity()) return false;
      if (getFluency()
          != other.getFluency()) return false;
      if (getConfidence()
          != other.getConfidence()) return false;
      if (getPronunciation()
          != other.getPronunciation()) return false;
      if (getOptionIndex()
          != other.getOptionIndex()) return false;
      if (!getDecodedText()
          .equals(other.getDecodedText())) return false;
      // Presence is compared first, so an absent ChooseScore differs from a present all-default
      // one even though both read back as the same values.
      if (hasChooseScore() != other.hasChooseScore()) return false;
      if (hasChooseScore()) {
        if (!getChooseScore()
            .equals(other.getChooseScore())) return false;
      }
      // The same presence rule applies to SpottedRuntime.
      if (hasSpottedRuntime() != other.hasSpottedRuntime()) return false;
      if (hasSpottedRuntime()) {
        if (!getSpottedRuntime()
            .equals(other.getSpottedRuntime())) return false;
      }
      // Both lists are compared element by element and in order.
      if (!getSpottedScoreList()
          .equals(other.getSpottedScoreList())) return false;
      if (!getWordScoreList()
          .equals(other.getWordScoreList())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Cached after the first call, with 0 meaning not yet computed.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 779;
      hash = (37 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + OVERALL_FIELD_NUMBER;
      hash = (53 * hash) + getOverall();
      hash = (37 * hash) + INTEGRITY_FIELD_NUMBER;
      hash = (53 * hash) + getIntegrity();
      hash = (37 * hash) + FLUENCY_FIELD_NUMBER;
      hash = (53 * hash) + getFluency();
      hash = (37 * hash) + CONFIDENCE_FIELD_NUMBER;
      hash = (53 * hash) + getConfidence();
      hash = (37 * hash) + PRONUNCIATION_FIELD_NUMBER;
      hash = (53 * hash) + getPronunciation();
      hash = (37 * hash) + OPTION_INDEX_FIELD_NUMBER;
      hash = (53 * hash) + getOptionIndex();
      hash = (37 * hash) + DECODED_TEXT_FIELD_NUMBER;
      hash = (53 * hash) + getDecodedText().hashCode();
      // Nested messages and lists are mixed in only when present or non-empty, while the ints and
      // the text are always mixed in.
      if (hasChooseScore()) {
        hash = (37 * hash) + CHOOSE_SCORE_FIELD_NUMBER;
        hash = (53 * hash) + getChooseScore().hashCode();
      }
      if (hasSpottedRuntime()) {
        hash = (37 * hash) + SPOTTED_RUNTIME_FIELD_NUMBER;
        hash = (53 * hash) + getSpottedRuntime().hashCode();
      }
      if (getSpottedScoreCount() > 0) {
        hash = (37 * hash) + SPOTTED_SCORE_FIELD_NUMBER;
        hash = (53 * hash) + getSpottedScoreList().hashCode();
      }
      if (getWordScoreCount() > 0) {
        hash = (37 * hash) + WORD_SCORE_FIELD_NUMBER;
        hash = (53 * hash) + getWordScoreList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The static parse entry points all hand off to PARSER and the stream constructor.
     */
    public static SubScore parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SubScore parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SubScore parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SubScore parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SubScore parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SubScore parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SubScore parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SubScore parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static SubScore parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static SubScore parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static SubScore parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SubScore parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Builders start from the default instance; a builder for the default needs no merge.
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Uses the typed mergeFrom(SubScore) overload to copy a prototype's non-default content.
     */
    public static Builder newBuilder(SubScore prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * For a non-default instance, a fresh builder takes in its content through mergeFrom.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Keeps both repeated fields in the same two forms as Score's builder: a plain list while the
     * matching RepeatedFieldBuilderV3 is null, tracked by bits 0x1 and 0x2, otherwise the field
     * builder. Single nested messages are plain references; their field-builder fields take over
     * whenever they are not null.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        SubScoreOrBuilder {
      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TelisProto.SUB_SCORE_FIELD_ACCESSOR_TABLE
            .ensureFieldAccessorsInitialized(
                SubScore.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * With the flag set, both repeated-field builders are created at once; the single-message
       * field builders are not created here.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
          getSpottedScoreFieldBuilder();
          getWordScoreFieldBuilder();
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TelisProto.SUB_SCORE_DESCRIPTOR;
      }

      @Override
      public SubScore getDefaultInstanceForType() {
        return SubScore.getDefaultInstance();
      }

      /**
       * buildPartial followed by an isInitialized check that cannot fail for this type.
       */
      @Override
      public SubScore build() {
        SubScore result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder
              .newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Hands every field to a new SubScore; the builder stays usable.
       */
      @Override
      public SubScore buildPartial() {
        SubScore result = new SubScore(this);
        result.overall_ = overall_;
        result.integrity_ = integrity_;
        result.fluency_ = fluency_;
        result.confidence_ = confidence_;
        result.pronunciation_ = pronunciation_;
        result.optionIndex_ = optionIndex_;
        result.decodedText_ = decodedText_;
        // A nested message comes from the plain reference when there is no field builder, and is
        // built from the field builder otherwise.
        if (chooseScoreBuilder_ == null) {
          result.chooseScore_ = chooseScore_;
        } else {
          result.chooseScore_ = chooseScoreBuilder_.build();
        }
        if (spottedRuntimeBuilder_ == null) {
          result.spottedRuntime_ = spottedRuntime_;
        } else {
          result.spottedRuntime_ = spottedRuntimeBuilder_.build();
        }
        // Spotted-score list: frozen and the bit cleared in list form, so it is shared without a
        // copy; built from the field builder in builder form.
        if (spottedScoreBuilder_ == null) {
          if (((bitField0_ & 0x00000001) != 0)) {
            spottedScore_ = Collections.unmodifiableList(spottedScore_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.spottedScore_ = spottedScore_;
        } else {
          result.spottedScore_ = spottedScoreBuilder_.build();
        }
        // Word-score list, handled the same way using bit 0x2.
        if (wordScoreBuilder_ == null) {
          if (((bitField0_ & 0x00000002) != 0)) {
            wordScore_ = Collections.unmodifiableList(wordScore_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.wordScore_ = wordScore_;
        } else {
          result.wordScore_ = wordScoreBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }

      /**
       * Typed merge for a SubScore; other types use the base class's merge by descriptor.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof SubScore) {
          return mergeFrom((SubScore)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Ints and text are copied only when non-default, nested messages are merged field by field,
       * and lists are appended.
       */
      public Builder mergeFrom(SubScore other) {
        if (other == SubScore.getDefaultInstance()) return this;
        // Goes through the setter so onChanged reports the change to any parent.
        if (other.getOverall() != 0) {
          setOverall(other.getOverall());
        }
        if (other.getIntegrity() != 0) {
          setIntegrity(other.getIntegrity());
        }
        if (other.getFluency() != 0) {
          setFluency(other.getFluency());
        }
        if (other.getConfidence() != 0) {
          setConfidence(other.getConfidence());
        }
        if (other.getPronunciation() != 0) {
          setPronunciation(other.getPronunciation());
        }
        if (other.getOptionIndex() != 0) {
          setOptionIndex(other.getOptionIndex());
        }
        // Copies the text reference as it stands, String or ByteString.
        if (!other.getDecodedText().isEmpty()) {
          decodedText_ = other.decodedText_;
          onChanged();
        }
        // Merges instead of replacing: builder choose 2 merged with other choose 0 and refChoose 5
        // gives choose 2 and refChoose 5.
        if (other.hasChooseScore()) {
          mergeChooseScore(other.getChooseScore());
        }
        // Same merge-into-existing rule for SpottedRuntime.
        if (other.hasSpottedRuntime()) {
          mergeSpottedRuntime(other.getSpottedRuntime());
        }
        // Spotted scores in list form: an empty builder list takes the other list as is; otherwise
        // the builder copies and appends.
        if (spottedScoreBuilder_ == null) {
          if (!other.spottedScore_.isEmpty()) {
            if (spottedScore_.isEmpty()) {
              spottedScore_ = other.spottedScore_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureSpottedScoreIsMutable();
              spottedScore_.addAll(other.spottedScore_);
            }
            onChanged();
          }
        } else {
          // Spotted scores in builder form: an empty field builder is dropped in favour of the
          // shared list, and a non-empty one appends.
          if (!other.spottedScore_.isEmpty()) {
            if (spottedScoreBuilder_.isEmpty()) {
              spottedScoreBuilder_.dispose();
              spottedScoreBuilder_ = null;
              spottedScore_ = other.spottedScore_;
              bitField0_ = (bitField0_ & ~0x00000001);
              spottedScoreBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getSpottedScoreFieldBuilder() : null;
            } else {
              spottedScoreBuilder_.addAllMessages(other.spottedScore_);
            }
          }
        }
        // Word scores in list form, using bit 0x2 as the ownership marker.
        if (wordScoreBuilder_ == null) {
          if (!other.wordScore_.isEmpty()) {
            if (wordScore_.isEmpty()) {
              wordScore_ = other.wordScore_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureWordScoreIsMutable();
              wordScore_.addAll(other.wordScore_);
            }
            onChanged();
          }
        } else {
          // Word scores in builder form, with the same fallback to the plain list when the field
          // builder is empty.
          if (!other.wordScore_.isEmpty()) {
            if (wordScoreBuilder_.isEmpty()) {
              wordScoreBuilder_.dispose();
              wordScoreBuilder_ = null;
              wordScore_ = other.wordScore_;
              bitField0_ = (bitField0_ & ~0x00000002);
              wordScoreBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getWordScoreFieldBuilder() : null;
            } else {
              wordScoreBuilder_.addAllMessages(other.wordScore_);
            }
          }
        }
        // Unknown fields are combined with those already held.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Parses one SubScore and merges it; on error, whatever was read is merged before the
       * exception goes on.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SubScore parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SubScore) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Bit 0x1: spottedScore_ is a list this builder owns; bit 0x2: the same for wordScore_.
       */
      private int bitField0_;

      /**
       * Each int setter accepts any value; setting 0 means the field is left off the wire.
       */
      private int overall_ ;
      public Builder setOverall(int value) {

        overall_ = value;
        onChanged();
        return this;
      }

      private int integrity_ ;
      public Builder setIntegrity(int value) {

        integrity_ = value;
        onChanged();
        return this;
      }

      private int fluency_ ;
      public Builder setFluency(int value) {

        fluency_ = value;
        onChanged();
        return this;
      }

      private int confidence_ ;
      public Builder setConfidence(int value) {

        confidence_ = value;
        onChanged();
        return this;
      }

      private int pronunciation_ ;
      public Builder setPronunciation(int value) {

        pronunciation_ = value;
        onChanged();
        return this;
      }

      private int optionIndex_ ;
      public Builder setOptionIndex(int value) {

        optionIndex_ = value;
        onChanged();
        return this;
      }

      /**
       * Stored as a String or ByteString and passed unchanged by buildPartial.
       */
      private Object decodedText_ = "";

      /**
       * null means field 8 is absent in the message this builder will produce.
       */
      private ChooseScore chooseScore_;
      /**
       * When not null, this builder holds the ChooseScore instead of chooseScore_.
       */
      private SingleFieldBuilderV3<
          ChooseScore, ChooseScore.Builder, ChooseScoreOrBuilder> chooseScoreBuilder_;
      /**
       * Combines value with the current ChooseScore instead of replacing it.
       */
      public Builder mergeChooseScore(ChooseScore value) {
        if (chooseScoreBuilder_ == null) {
          // A ChooseScore is already set: its fields and value's are merged through a temporary
          // builder, with value's non-zero fields winning.
          if (chooseScore_ != null) {
            chooseScore_ =
              ChooseScore.newBuilder(chooseScore_).mergeFrom(value).buildPartial();
          } else {
            // Nothing set yet, so value is taken as is; it is immutable, so sharing it is fine.
            chooseScore_ = value;
          }
          onChanged();
        } else {
          chooseScoreBuilder_.setMessage(value);
        }

        return this;
      }

      /**
       * null means field 9 is absent; the field-builder field below takes over when it is not
       * null.
       */
      private SpottedRuntime spottedRuntime_;
      private SingleFieldBuilderV3<
          SpottedRuntime, SpottedRuntime.Builder, SpottedRuntimeOrBuilder> spottedRuntimeBuilder_;
      /**
       * Same merge-into-existing rule as mergeChooseScore, for field 9.
       */
      public Builder mergeSpottedRuntime(SpottedRuntime value) {
        if (spottedRuntimeBuilder_ == null) {
          if (spottedRuntime_ != null) {
            spottedRuntime_ =
              SpottedRuntime.newBuilder(spottedRuntime_).mergeFrom(value).buildPartial();
          } else {
            spottedRuntime_ = value;
          }
          onChanged();
        } else {
          spottedRuntimeBuilder_.setMessage(value);
        }

        return this;
      }

      /**
       * Starts as the immutable empty list; null in builder form.
       */
      private List<SpottedScore> spottedScore_ =
        Collections.emptyList();
      /**
       * Copies into a new ArrayList on the first change and sets bit 0x1; later calls do nothing
       * until buildPartial clears the bit.
       */
      private void ensureSpottedScoreIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
          spottedScore_ = new ArrayList<SpottedScore>(spottedScore_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Null until getSpottedScoreFieldBuilder runs, after which it alone owns the spotted scores.
       */
      private RepeatedFieldBuilderV3<
          SpottedScore, SpottedScore.Builder, SpottedScoreOrBuilder> spottedScoreBuilder_;

      /**
       * Switches the spotted scores to builder form, passing the list, its ownership bit, the
       * parent for change reports and the clean flag, and then drops the list reference.
       */
      private RepeatedFieldBuilderV3<
          SpottedScore, SpottedScore.Builder, SpottedScoreOrBuilder>
          getSpottedScoreFieldBuilder() {
        if (spottedScoreBuilder_ == null) {
          spottedScoreBuilder_ = new RepeatedFieldBuilderV3<
              SpottedScore, SpottedScore.Builder, SpottedScoreOrBuilder>(
                  spottedScore_,
                  ((bitField0_ & 0x00000001) != 0),
                  getParentForChildren(),
                  isClean());
          spottedScore_ = null;
        }
        return spottedScoreBuilder_;
      }

      /**
       * Word-score list in list form; null once the field builder owns it.
       */
      private List<WordScore> wordScore_ =
        Collections.emptyList();
      /**
       * Copy-on-write for word scores, using bit 0x2.
       */
      private void ensureWordScoreIsMutable() {
        if (!((bitField0_ & 0x00000002) != 0)) {
          wordScore_ = new ArrayList<WordScore>(wordScore_);
          bitField0_ |= 0x00000002;
         }
      }

      private RepeatedFieldBuilderV3<
          WordScore, WordScore.Builder, WordScoreOrBuilder> wordScoreBuilder_;

      /**
       * Switches the word scores to builder form in the same way, then clears wordScore_.
       */
      private RepeatedFieldBuilderV3<
          WordScore, WordScore.Builder, WordScoreOrBuilder>
          getWordScoreFieldBuilder() {
        if (wordScoreBuilder_ == null) {
          wordScoreBuilder_ = new RepeatedFieldBuilderV3<
              WordScore, WordScore.Builder, WordScoreOrBuilder>(
                  wordScore_,
                  ((bitField0_ & 0x00000002) != 0),
                  getParentForChildren(),
                  isClean());
          wordScore_ = null;
        }
        return wordScoreBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * The single all-defaults SubScore, compared with == in the merge and toBuilder.
     */
    private static final SubScore DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SubScore();
    }

    public static SubScore getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stateless and shared; parsePartialFrom runs the stream constructor.
     */
    private static final Parser<SubScore>
        PARSER = new AbstractParser<SubScore>() {
      @Override
      public SubScore parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new SubScore(input, extensionRegistry);
      }
    };

    public static Parser<SubScore> parser() {
      return PARSER;
    }

    @Override
    public Parser<SubScore> getParserForType() {
      return PARSER;
    }

    @Override
    public SubScore getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Interface shared by SpottedScore and its Builder; it adds no members.
   */
  public interface SpottedScoreOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Immutable message with two int fields only, so parsing needs no list bookkeeping.
   */
  public  static final class SpottedScore extends
      GeneratedMessageV3 implements
      SpottedScoreOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use SpottedScore.newBuilder() to construct.
    private SpottedScore(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Both ints keep Java's default 0; there is nothing else to set.
     */
    private SpottedScore() {
    }

    @Override
    protected Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new SpottedScore();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }
    /**
     * Tag 8 is field 1 and tag 16 is field 2, both varints; anything else goes to unknownFields.
     */
    private SpottedScore(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // No repeated fields here, so there is no bit field; only unknown fields are collected.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // A repeated tag overwrites the earlier value.
            case 8: {

              confidence_ = input.readInt32();
              break;
            }
            case 16: {

              sentenceIndex_ = input.readInt32();
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TelisProto.SPOTTED_SCORE_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TelisProto.SPOTTED_SCORE_FIELD_ACCESSOR_TABLE
          .ensureFieldAccessorsInitialized(
              SpottedScore.class, Builder.class);
    }

    /**
     * Field 1, default 0.
     */
    public static final int CONFIDENCE_FIELD_NUMBER = 1;
    private int confidence_;
    public int getConfidence() {
      return confidence_;
    }

    /**
     * Field 2, default 0.
     */
    public static final int SENTENCE_INDEX_FIELD_NUMBER = 2;
    private int sentenceIndex_;
    public int getSentenceIndex() {
      return sentenceIndex_;
    }

    /**
     * No required fields, so this always ends up true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes field 1, then field 2, then the unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // For example, confidence 0 and sentence index 3 produce just 10 03: tag 16 and the value.
      if (confidence_ != 0) {
        output.writeInt32(1, confidence_);
      }
      if (sentenceIndex_ != 0) {
        output.writeInt32(2, sentenceIndex_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Sums tag and varint bytes for each non-zero field; the example above comes to 2.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (confidence_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, confidence_);
      }
      if (sentenceIndex_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, sentenceIndex_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Both ints and the unknown fields must match.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SpottedScore)) {
        return super.equals(obj);
      }
      SpottedScore other = (SpottedScore) obj;

      if (getConfidence()
          != other.getConfidence()) return false;
      if (getSentenceIndex()
          != other.getSentenceIndex()) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in both ints after the descriptor's hash and caches the result.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 779;
      hash = (37 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + CONFIDENCE_FIELD_NUMBER;
      hash = (53 * hash) + getConfidence();
      hash = (37 * hash) + SENTENCE_INDEX_FIELD_NUMBER;
      hash = (53 * hash) + getSentenceIndex();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Static parse entry points that hand off to PARSER.
     */
    public static SpottedScore parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SpottedScore parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SpottedScore parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SpottedScore parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SpottedScore parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SpottedScore parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SpottedScore parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SpottedScore parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static SpottedScore parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static SpottedScore parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static SpottedScore parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SpottedScore parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Builders are created from the default instance; newBuilder(prototype) copies the prototype's
     * non-zero fields.
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SpottedScore prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart with two ints and no nested or repeated fields.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        SpottedScoreOrBuilder {
      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TelisProto.SPOTTED_SCORE_FIELD_ACCESSOR_TABLE
            .ensureFieldAccessorsInitialized(
                SpottedScore.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TelisProto.SPOTTED_SCORE_DESCRIPTOR;
      }

      @Override
      public SpottedScore getDefaultInstanceForType() {
        return SpottedScore.getDefaultInstance();
      }

      @Override
      public SpottedScore build() {
        SpottedScore result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder
              .newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies both ints into a new instance; the builder can go on being used.
       */
      @Override
      public SpottedScore buildPartial() {
        SpottedScore result = new SpottedScore(this);
        result.confidence_ = confidence_;
        result.sentenceIndex_ = sentenceIndex_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof SpottedScore) {
          return mergeFrom((SpottedScore)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Non-zero fields of other overwrite; zeros leave the builder's values alone.
       */
      public Builder mergeFrom(SpottedScore other) {
        if (other == SpottedScore.getDefaultInstance()) return this;
        // For example, builder confidence 70 merged with other confidence 0 keeps 70.
        if (other.getConfidence() != 0) {
          setConfidence(other.getConfidence());
        }
        if (other.getSentenceIndex() != 0) {
          setSentenceIndex(other.getSentenceIndex());
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Parses a whole SpottedScore and merges it, keeping partial data on failure before the
       * exception goes on.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SpottedScore parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SpottedScore) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Default 0; the setter accepts any int.
       */
      private int confidence_ ;
      public Builder setConfidence(int value) {

        confidence_ = value;
        onChanged();
        return this;
      }

      /**
       * Default 0; the setter accepts any int.
       */
      private int sentenceIndex_ ;
      public Builder setSentenceIndex(int value) {

        sentenceIndex_ = value;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * The one all-defaults instance, compared with == in merges.
     */
    private static final SpottedScore DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SpottedScore();
    }

    public static SpottedScore getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stateless and shared; parsePartialFrom runs the stream constructor.
     */
    private static final Parser<SpottedScore>
        PARSER = new AbstractParser<SpottedScore>() {
      @Override
      public SpottedScore parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new SpottedScore(input, extensionRegistry);
      }
    };

    public static Parser<SpottedScore> parser() {
      return PARSER;
    }

    @Override
    public Parser<SpottedScore> getParserForType() {
      return PARSER;
    }

    @Override
    public SpottedScore getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Interface shared by SpottedRuntime and its Builder; it adds no members.
   */
  public interface SpottedRuntimeOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Immutable message with three int32 fields and one text field. As int32 millisecond counts, the
   * two timestamp fields cannot hold values above 2147483647, about 24.8 days.
   */
  public  static final class SpottedRuntime extends
      GeneratedMessageV3 implements
      SpottedRuntimeOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use SpottedRuntime.newBuilder() to construct.
    private SpottedRuntime(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * The text starts empty; the ints keep Java's default 0.
     */
    private SpottedRuntime() {
      spottedText_ = "";
    }

    @Override
    protected Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new SpottedRuntime();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }
    /**
     * Tags 8, 16 and 24 are fields 1 to 3 as varints, and 34 is field 4 as text.
     */
    private SpottedRuntime(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // A repeated tag overwrites the earlier value.
            case 8: {

              startTimestampMilli_ = input.readInt32();
              break;
            }
            case 16: {

              endTimestampMilli_ = input.readInt32();
              break;
            }
            case 24: {

              spottedIndex_ = input.readInt32();
              break;
            }
            // Invalid UTF-8 throws here, so the parsed text is always a String.
            case 34: {
              spottedText_ = input.readStringRequireUtf8();
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TelisProto.SPOTTED_RUNTIME_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TelisProto.SPOTTED_RUNTIME_FIELD_ACCESSOR_TABLE
          .ensureFieldAccessorsInitialized(
              SpottedRuntime.class, Builder.class);
    }

    /**
     * Field 1; 0 is the default and is left off the wire.
     */
    public static final int START_TIMESTAMP_MILLI_FIELD_NUMBER = 1;
    private int startTimestampMilli_;
    public int getStartTimestampMilli() {
      return startTimestampMilli_;
    }

    /**
     * Field 2; left off the wire when 0, like field 1.
     */
    public static final int END_TIMESTAMP_MILLI_FIELD_NUMBER = 2;
    private int endTimestampMilli_;
    public int getEndTimestampMilli() {
      return endTimestampMilli_;
    }

    /**
     * Field 3, default 0.
     */
    public static final int SPOTTED_INDEX_FIELD_NUMBER = 3;
    private int spottedIndex_;
    public int getSpottedIndex() {
      return spottedIndex_;
    }

    public static final int SPOTTED_TEXT_FIELD_NUMBER = 4;
    /**
     * Same String or ByteString caching as the other text fields.
     */
    private volatile Object spottedText_;
    public String getSpottedText() {
      Object ref = spottedText_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        spottedText_ = s;
        return s;
      }
    }
    public ByteString
        getSpottedTextBytes() {
      Object ref = spottedText_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        spottedText_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 to 4 in order, then the unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // For example, a start of 1500 is written as 08 DC 0B: the tag, then a two-byte varint.
      if (startTimestampMilli_ != 0) {
        output.writeInt32(1, startTimestampMilli_);
      }
      if (endTimestampMilli_ != 0) {
        output.writeInt32(2, endTimestampMilli_);
      }
      if (spottedIndex_ != 0) {
        output.writeInt32(3, spottedIndex_);
      }
      // Empty text is left out.
      if (!getSpottedTextBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 4, spottedText_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Adds the same fields as writeTo; the 1500 example above costs 3 bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Each non-zero int costs its tag byte plus its varint length.
      if (startTimestampMilli_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, startTimestampMilli_);
      }
      if (endTimestampMilli_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, endTimestampMilli_);
      }
      if (spottedIndex_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, spottedIndex_);
      }
      if (!getSpottedTextBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(4, spottedText_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * All four fields and the unknown fields must match; the text is compared as a String.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SpottedRuntime)) {
        return super.equals(obj);
      }
      SpottedRuntime other = (SpottedRuntime) obj;

      if (getStartTimestampMilli()
          != other.getStartTimestampMilli()) return false;
      if (getEndTimestampMilli()
          != other.getEndTimestampMilli()) return false;
      if (getSpottedIndex()
          != other.getSpottedIndex()) return false;
      if (!getSpottedText()
          .equals(other.getSpottedText())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in the three ints and the text's hash after the descriptor's hash.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 779;
      hash = (37 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + START_TIMESTAMP_MILLI_FIELD_NUMBER;
      hash = (53 * hash) + getStartTimestampMilli();
      hash = (37 * hash) + END_TIMESTAMP_MILLI_FIELD_NUMBER;
      hash = (53 * hash) + getEndTimestampMilli();
      hash = (37 * hash) + SPOTTED_INDEX_FIELD_NUMBER;
      hash = (53 * hash) + getSpottedIndex();
      hash = (37 * hash) + SPOTTED_TEXT_FIELD_NUMBER;
      hash = (53 * hash) + getSpottedText().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static SpottedRuntime parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SpottedRuntime parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SpottedRuntime parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SpottedRuntime parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SpottedRuntime parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SpottedRuntime parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SpottedRuntime parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SpottedRuntime parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static SpottedRuntime parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static SpottedRuntime parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static SpottedRuntime parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SpottedRuntime parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Builders start from the default instance, and newBuilder(prototype) copies the prototype's
     * non-default fields.
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SpottedRuntime prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart with three ints and one text field; no nested builders are involved.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        SpottedRuntimeOrBuilder {
      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TelisProto.SPOTTED_RUNTIME_FIELD_ACCESSOR_TABLE
            .ensureFieldAccessorsInitialized(
                SpottedRuntime.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TelisProto.SPOTTED_RUNTIME_DESCRIPTOR;
      }

      @Override
      public SpottedRuntime getDefaultInstanceForType() {
        return SpottedRuntime.getDefaultInstance();
      }

      @Override
      public SpottedRuntime build() {
        SpottedRuntime result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder
              .newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies all four fields into a new instance; the text reference is passed unchanged.
       */
      @Override
      public SpottedRuntime buildPartial() {
        SpottedRuntime result = new SpottedRuntime(this);
        result.startTimestampMilli_ = startTimestampMilli_;
        result.endTimestampMilli_ = endTimestampMilli_;
        result.spottedIndex_ = spottedIndex_;
        result.spottedText_ = spottedText_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof SpottedRuntime) {
          return mergeFrom((SpottedRuntime)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Non-zero ints and non-empty text from other overwrite the builder's values; defaults leave
       * them as they are.
       */
      public Builder mergeFrom(SpottedRuntime other) {
        if (other == SpottedRuntime.getDefaultInstance()) return this;
        if (other.getStartTimestampMilli() != 0) {
          setStartTimestampMilli(other.getStartTimestampMilli());
        }
        if (other.getEndTimestampMilli() != 0) {
          setEndTimestampMilli(other.getEndTimestampMilli());
        }
        if (other.getSpottedIndex() != 0) {
          setSpottedIndex(other.getSpottedIndex());
        }
        // For example, builder text "a" merged with other text "" keeps "a".
        if (!other.getSpottedText().isEmpty()) {
          spottedText_ = other.spottedText_;
          onChanged();
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Parses a whole SpottedRuntime and merges it, keeping any partial data on failure.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SpottedRuntime parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SpottedRuntime) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Each int setter accepts any value, negative ones included.
       */
      private int startTimestampMilli_ ;
      public Builder setStartTimestampMilli(int value) {

        startTimestampMilli_ = value;
        onChanged();
        return this;
      }

      private int endTimestampMilli_ ;
      public Builder setEndTimestampMilli(int value) {

        endTimestampMilli_ = value;
        onChanged();
        return this;
      }

      private int spottedIndex_ ;
      public Builder setSpottedIndex(int value) {

        spottedIndex_ = value;
        onChanged();
        return this;
      }

      /**
       * Stored as a String or ByteString; passed to the message by buildPartial.
       */
      private Object spottedText_ = "";
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * The one all-defaults instance, used in == checks.
     */
    private static final SpottedRuntime DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SpottedRuntime();
    }

    public static SpottedRuntime getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stateless and shared; parsePartialFrom runs the stream constructor.
     */
    private static final Parser<SpottedRuntime>
        PARSER = new AbstractParser<SpottedRuntime>() {
      @Override
      public SpottedRuntime parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new SpottedRuntime(input, extensionRegistry);
      }
    };

    public static Parser<SpottedRuntime> parser() {
      return PARSER;
    }

    @Override
    public Parser<SpottedRuntime> getParserForType() {
      return PARSER;
    }

    @Override
    public SpottedRuntime getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Interface shared by ChooseScore and its Builder; it adds no members.
   */
  public interface ChooseScoreOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Immutable message with two ints and an enum at field 3 stored as its raw number.
   */
  public  static final class ChooseScore extends
      GeneratedMessageV3 implements
      ChooseScoreOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use ChooseScore.newBuilder() to construct.
    private ChooseScore(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * The raw enum starts at 0, which is INVALID.
     */
    private ChooseScore() {
      type_ = 0;
    }

    @Override
    protected Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new ChooseScore();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }
    /**
     * Tags 8 and 16 are the two ints; 24 is the enum at field 3.
     */
    private ChooseScore(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {

              choose_ = input.readInt32();
              break;
            }
            case 16: {

              refChoose_ = input.readInt32();
              break;
            }
            // The raw number is kept whether or not a constant matches it.
            case 24: {
              int rawValue = input.readEnum();

              type_ = rawValue;
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TelisProto.CHOOSE_SCORE_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TelisProto.CHOOSE_SCORE_FIELD_ACCESSOR_TABLE
          .ensureFieldAccessorsInitialized(
              ChooseScore.class, Builder.class);
    }

    /**
     * Three wire values, 0, 1 and 2, plus UNRECOGNIZED for any other number read from the input.
     */
    public enum Type
        implements ProtocolMessageEnum {
      INVALID(0),
      CORRECT(1),
      WRONG(2),
      UNRECOGNIZED(-1),
      ;

      public static final int INVALID_VALUE = 0;
      public static final int CORRECT_VALUE = 1;
      public static final int WRONG_VALUE = 2;


      /**
       * Throws for UNRECOGNIZED, which has no wire number of its own.
       */
      @Override
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Type valueOf(int value) {
        return forNumber(value);
      }

      /**
       * For example, 2 gives WRONG and 3 gives null; getType turns null into UNRECOGNIZED.
       */
      public static Type forNumber(int value) {
        switch (value) {
          case 0: return INVALID;
          case 1: return CORRECT;
          case 2: return WRONG;
          default: return null;
        }
      }

      /**
       * Generic number-to-constant lookup for library code; it goes through forNumber.
       */
      public static Internal.EnumLiteMap<Type>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          Type> internalValueMap =
            new Internal.EnumLiteMap<Type>() {
              @Override
              public Type findValueByNumber(int number) {
                return Type.forNumber(number);
              }
            };

      /**
       * Indexes descriptor values by ordinal, which relies on the declaration order matching the
       * descriptor; UNRECOGNIZED throws.
       */
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        if (this == UNRECOGNIZED) {
          throw new IllegalStateException(
              "Can't get the descriptor of an unrecognized enum value.");
        }
        return getDescriptor().getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      /**
       * The first enum declared inside ChooseScore's descriptor.
       */
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        return ChooseScore.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached copy of values(), used by valueOf(descriptor).
       */
      private static final Type[] VALUES = values();

      /**
       * Rejects a descriptor from another enum, maps index -1 to UNRECOGNIZED and otherwise uses
       * the index as the ordinal.
       */
      public static Type valueOf(
          Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        if (desc.getIndex() == -1) {
          return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
      }

      private final int value;

      private Type(int value) {
        this.value = value;
      }
    }

    /**
     * Field 1, default 0.
     */
    public static final int CHOOSE_FIELD_NUMBER = 1;
    private int choose_;
    public int getChoose() {
      return choose_;
    }

    /**
     * Field 2, default 0.
     */
    public static final int REF_CHOOSE_FIELD_NUMBER = 2;
    private int refChoose_;
    public int getRefChoose() {
      return refChoose_;
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    /**
     * Raw number, kept so that unknown values survive a parse followed by a write.
     */
    private int type_;
    public int getTypeValue() {
      return type_;
    }
    /**
     * Maps the raw number to a constant, or to UNRECOGNIZED when none matches.
     */
    public Type getType() {
      @SuppressWarnings("deprecation")
      Type result = Type.valueOf(type_);
      return result == null ? Type.UNRECOGNIZED : result;
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 to 3 in order, then the unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (choose_ != 0) {
        output.writeInt32(1, choose_);
      }
      if (refChoose_ != 0) {
        output.writeInt32(2, refChoose_);
      }
      // Left out when it is INVALID's number, 0; unrecognized numbers are still written.
      if (type_ != Type.INVALID.getNumber()) {
        output.writeEnum(3, type_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Sums the same three fields under the same conditions and caches the total.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (choose_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, choose_);
      }
      if (refChoose_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, refChoose_);
      }
      if (type_ != Type.INVALID.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(3, type_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares the two ints, the raw enum and the unknown fields.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof ChooseScore)) {
        return super.equals(obj);
      }
      ChooseScore other = (ChooseScore) obj;

      if (getChoose()
          != other.getChoose()) return false;
      if (getRefChoose()
          != other.getRefChoose()) return false;
      // Compared as raw numbers, so two different unknown values are unequal.
      if (type_ != other.type_) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in the raw enum number, which stays consistent with equals.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 779;
      hash = (37 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + CHOOSE_FIELD_NUMBER;
      hash = (53 * hash) + getChoose();
      hash = (37 * hash) + REF_CHOOSE_FIELD_NUMBER;
      hash = (53 * hash) + getRefChoose();
      hash = (37 * hash) + TYPE_FIELD_NUMBER;
      hash = (53 * hash) + type_;
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static ChooseScore parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ChooseScore parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChooseScore parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ChooseScore parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChooseScore parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ChooseScore parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChooseScore parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ChooseScore parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static ChooseScore parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static ChooseScore parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static ChooseScore parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ChooseScore parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Builders start from the default instance; toBuilder merges a non-default instance into a
     * fresh builder.
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ChooseScore prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart with two ints and a raw enum number.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        ChooseScoreOrBuilder {
      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TelisProto.CHOOSE_SCORE_FIELD_ACCESSOR_TABLE
            .ensureFieldAccessorsInitialized(
                ChooseScore.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TelisProto.CHOOSE_SCORE_DESCRIPTOR;
      }

      @Override
      public ChooseScore getDefaultInstanceForType() {
        return ChooseScore.getDefaultInstance();
      }

      @Override
      public ChooseScore build() {
        ChooseScore result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder
              .newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the three fields into a new instance.
       */
      @Override
      public ChooseScore buildPartial() {
        ChooseScore result = new ChooseScore(this);
        result.choose_ = choose_;
        result.refChoose_ = refChoose_;
        result.type_ = type_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof ChooseScore) {
          return mergeFrom((ChooseScore)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies non-zero ints and a non-zero raw enum; zeros leave the builder as it is.
       */
      public Builder mergeFrom(ChooseScore other) {
        if (other == ChooseScore.getDefaultInstance()) return this;
        if (other.getChoose() != 0) {
          setChoose(other.getChoose());
        }
        if (other.getRefChoose() != 0) {
          setRefChoose(other.getRefChoose());
        }
        // Copies the raw number, so an unrecognized type carries over unchanged.
        if (other.type_ != 0) {
          setTypeValue(other.getTypeValue());
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Parses one ChooseScore and merges it, keeping partial data on failure.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ChooseScore parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ChooseScore) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Both int setters accept any value.
       */
      private int choose_ ;
      public Builder setChoose(int value) {

        choose_ = value;
        onChanged();
        return this;
      }

      private int refChoose_ ;
      public Builder setRefChoose(int value) {

        refChoose_ = value;
        onChanged();
        return this;
      }

      /**
       * Raw number; setTypeValue accepts any int, including numbers with no constant.
       */
      private int type_ = 0;
      public Builder setTypeValue(int value) {
        type_ = value;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * The one all-defaults instance, compared with == in merges.
     */
    private static final ChooseScore DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ChooseScore();
    }

    public static ChooseScore getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stateless and shared; parsePartialFrom runs the stream constructor.
     */
    private static final Parser<ChooseScore>
        PARSER = new AbstractParser<ChooseScore>() {
      @Override
      public ChooseScore parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ChooseScore(input, extensionRegistry);
      }
    };

    public static Parser<ChooseScore> parser() {
      return PARSER;
    }

    @Override
    public Parser<ChooseScore> getParserForType() {
      return PARSER;
    }

    @Override
    public ChooseScore getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Interface shared by WordScore and its Builder; it adds no members.
   */
  public interface WordScoreOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Immutable message with an int at field 1, an enum at field 2 stored raw, and text at fields 3
   * and 4.
   */
  public  static final class WordScore extends
      GeneratedMessageV3 implements
      WordScoreOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use WordScore.newBuilder() to construct.
    private WordScore(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * The raw enum starts at 0 (INVALID) and both text fields start empty.
     */
    private WordScore() {
      type_ = 0;
      word_ = "";
      prompt_ = "";
    }

    @Override
    protected Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new WordScore();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return unknownFields;
    }
    /**
     * Tag 8 is the int, 16 the enum, and 26 and 34 are the two text fields.
     */
    private WordScore(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {

              score_ = input.readInt32();
              break;
            }
            // The raw number is kept even when it has no constant.
            case 16: {
              int rawValue = input.readEnum();

              type_ = rawValue;
              break;
            }
            // Invalid UTF-8 throws here, for field 3 and likewise for field 4 below.
            case 26: {
              word_ = input.readStringRequireUtf8();
              break;
            }
            case 34: {
              prompt_ = input.readStringRequireUtf8();
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TelisProto.WORD_SCORE_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TelisProto.WORD_SCORE_FIELD_ACCESSOR_TABLE
          .ensureFieldAccessorsInitialized(
              WordScore.class, Builder.class);
    }

    /**
     * Seven wire values from 0 to 6, plus UNRECOGNIZED for any other number.
     */
    public enum Type
        implements ProtocolMessageEnum {
      INVALID(0),
      CONTEXT(1),
      BLANK(2),
      COMPULSORY(3),
      OPTIONAL(4),
      KEYWORD(5),
      NONEKEYWORD(6),
      UNRECOGNIZED(-1),
      ;

      public static final int INVALID_VALUE = 0;
      public static final int CONTEXT_VALUE = 1;
      public static final int BLANK_VALUE = 2;
      public static final int COMPULSORY_VALUE = 3;
      public static final int OPTIONAL_VALUE = 4;
      public static final int KEYWORD_VALUE = 5;
      public static final int NONEKEYWORD_VALUE = 6;


      /**
       * Throws for UNRECOGNIZED, which has no wire number.
       */
      @Override
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Type valueOf(int value) {
        return forNumber(value);
      }

      /**
       * For example, 5 gives KEYWORD and 7 gives null, which getType reports as UNRECOGNIZED.
       */
      public static Type forNumber(int value) {
        switch (value) {
          case 0: return INVALID;
          case 1: return CONTEXT;
          case 2: return BLANK;
          case 3: return COMPULSORY;
          case 4: return OPTIONAL;
          case 5: return KEYWORD;
          case 6: return NONEKEYWORD;
          default: return null;
        }
      }

      /**
       * Generic number-to-constant lookup that goes through forNumber.
       */
      public static Internal.EnumLiteMap<Type>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          Type> internalValueMap =
            new Internal.EnumLiteMap<Type>() {
              @Override
              public Type findValueByNumber(int number) {
                return Type.forNumber(number);
              }
            };

      /**
       * Looks up the descriptor value by ordinal and throws for UNRECOGNIZED.
       */
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        if (this == UNRECOGNIZED) {
          throw new IllegalStateException(
              "Can't get the descriptor of an unrecognized enum value.");
        }
        return getDescriptor().getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      /**
       * The first enum declared inside WordScore's descriptor.
       */
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        return WordScore.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached copy of values(), so valueOf(descriptor) does not create a new array on every call.
       */
      private static final Type[] VALUES = values();

      /**
       * Rejects a foreign enum descriptor; index -1 gives UNRECOGNIZED and any other index is the
       * ordinal.
       */
      public static Type valueOf(
          Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        if (desc.getIndex() == -1) {
          return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
      }

      private final int value;

      private Type(int value) {
        this.value = value;
      }
    }

    /**
     * Field 1, default 0 and left off the wire when 0.
     */
    public static final int SCORE_FIELD_NUMBER = 1;
    private int score_;
    public int getScore() {
      return score_;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    /**
     * Raw enum number at field 2.
     */
    private int type_;
    public int getTypeValue() {
      return type_;
    }
    /**
     * For example, raw 3 gives COMPULSORY and raw 9 gives UNRECOGNIZED.
     */
    public Type getType() {
      @SuppressWarnings("deprecation")
      Type result = Type.valueOf(type_);
      return result == null ? Type.UNRECOGNIZED : result;
    }

    public static final int WORD_FIELD_NUMBER = 3;
    /**
     * Same String or ByteString caching as the other text fields.
     */
    private volatile Object word_;
    public String getWord() {
      Object ref = word_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        word_ = s;
        return s;
      }
    }
    public ByteString
        getWordBytes() {
      Object ref = word_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        word_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Text field at number 4, cached the same way as the word field.
     */
    public static final int PROMPT_FIELD_NUMBER = 4;
    private volatile Object prompt_;
    public String getPrompt() {
      Object ref = prompt_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        prompt_ = s;
        return s;
      }
    }
    public ByteString
        getPromptBytes() {
      Object ref = prompt_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        prompt_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * No required fields, so this always ends up true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 to 4 in order, then the unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // A zero score is left out, so a reader cannot tell 0 from a missing score.
      if (score_ != 0) {
        output.writeInt32(1, score_);
      }
      // INVALID, 0, is left out; any other raw number is written.
      if (type_ != Type.INVALID.getNumber()) {
        output.writeEnum(2, type_);
      }
      if (!getWordBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, word_);
      }
      if (!getPromptBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 4, prompt_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Totals the same fields under the same conditions and caches the total in memoizedSize.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (score_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, score_);
      }
      if (type_ != Type.INVALID.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(2, type_);
      }
      // For example, word "cat" costs 1 tag byte + 1 length byte + 3 bytes = 5.
      if (!getWordBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, word_);
      }
      if (!getPromptBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(4, prompt_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares the score, the raw enum, both texts as Strings, and the unknown fields.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof WordScore)) {
        return super.equals(obj);
      }
      WordScore other = (WordScore) obj;

      if (getScore()
          != other.getScore()) return false;
      // Compared as raw numbers, consistent with hashCode, which mixes in type_ directly.
      if (type_ != other.type_) return false;
      if (!getWord()
          .equals(other.getWord())) return false;
      if (!getPrompt()
          .equals(other.getPrompt())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in all four fields after the descriptor's hash and caches the result.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 779;
      hash = (37 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + SCORE_FIELD_NUMBER;
      hash = (53 * hash) + getScore();
      hash = (37 * hash) + TYPE_FIELD_NUMBER;
      hash = (53 * hash) + type_;
      hash = (37 * hash) + WORD_FIELD_NUMBER;
      hash = (53 * hash) + getWord().hashCode();
      hash = (37 * hash) + PROMPT_FIELD_NUMBER;
      hash = (53 * hash) + getPrompt().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static WordScore parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static WordScore parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WordScore parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static WordScore parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WordScore parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static WordScore parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WordScore parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static WordScore parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static WordScore parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static WordScore parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static WordScore parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static WordScore parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Builders start from the default instance; newBuilder(prototype) copies the prototype's
     * non-default fields.
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(WordScore prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart with an int, a raw enum number and two text references.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        WordScoreOrBuilder {
      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TelisProto.WORD_SCORE_FIELD_ACCESSOR_TABLE
            .ensureFieldAccessorsInitialized(
                WordScore.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TelisProto.WORD_SCORE_DESCRIPTOR;
      }

      @Override
      public WordScore getDefaultInstanceForType() {
        return WordScore.getDefaultInstance();
      }

      @Override
      public WordScore build() {
        WordScore result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder
              .newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies all four fields into a new instance; the text references are passed unchanged.
       */
      @Override
      public WordScore buildPartial() {
        WordScore result = new WordScore(this);
        result.score_ = score_;
        result.type_ = type_;
        result.word_ = word_;
        result.prompt_ = prompt_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof WordScore) {
          return mergeFrom((WordScore)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * A field is copied only when non-default, so merging cannot clear an existing word or
       * prompt.
       */
      public Builder mergeFrom(WordScore other) {
        if (other == WordScore.getDefaultInstance()) return this;
        if (other.getScore() != 0) {
          setScore(other.getScore());
        }
        // Copies the raw enum number so unknown values carry over.
        if (other.type_ != 0) {
          setTypeValue(other.getTypeValue());
        }
        // For example, builder word "cat" merged with other word "dog" gives "dog", while other
        // word "" keeps "cat".
        if (!other.getWord().isEmpty()) {
          word_ = other.word_;
          onChanged();
        }
        if (!other.getPrompt().isEmpty()) {
          prompt_ = other.prompt_;
          onChanged();
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Parses one WordScore and merges it, keeping partial data if parsing fails.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        WordScore parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (WordScore) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Default 0; setScore accepts any int.
       */
      private int score_ ;
      public Builder setScore(int value) {

        score_ = value;
        onChanged();
        return this;
      }

      /**
       * Raw number; setTypeValue accepts any int.
       */
      private int type_ = 0;
      public Builder setTypeValue(int value) {
        type_ = value;
        onChanged();
        return this;
      }

      /**
       * Both text fields are stored as a String or ByteString and passed unchanged to the message.
       */
      private Object word_ = "";

      private Object prompt_ = "";
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * The one all-defaults instance, compared with == in merges.
     */
    private static final WordScore DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new WordScore();
    }

    public static WordScore getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stateless and shared; parsePartialFrom runs the stream constructor.
     */
    private static final Parser<WordScore>
        PARSER = new AbstractParser<WordScore>() {
      @Override
      public WordScore parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new WordScore(input, extensionRegistry);
      }
    };

    public static Parser<WordScore> parser() {
      return PARSER;
    }

    @Override
    public Parser<WordScore> getParserForType() {
      return PARSER;
    }

    @Override
    public WordScore getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }


  /**
   * One descriptor and one accessor table per nested message type, all assigned once in the static
   * block below; each nested class reads its pair through getDescriptor and
   * internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    SCORE_META_DESCRIPTOR;
  private static final
    GeneratedMessageV3.FieldAccessorTable SCORE_META_FIELD_ACCESSOR_TABLE;
  private static final Descriptors.Descriptor
    SCORE_DESCRIPTOR;
  private static final
    GeneratedMessageV3.FieldAccessorTable SCORE_FIELD_ACCESSOR_TABLE;
  private static final Descriptors.Descriptor
    SUB_SCORE_DESCRIPTOR;
  private static final
    GeneratedMessageV3.FieldAccessorTable SUB_SCORE_FIELD_ACCESSOR_TABLE;
  private static final Descriptors.Descriptor
    SPOTTED_SCORE_DESCRIPTOR;
  private static final
    GeneratedMessageV3.FieldAccessorTable SPOTTED_SCORE_FIELD_ACCESSOR_TABLE;
  private static final Descriptors.Descriptor
    SPOTTED_RUNTIME_DESCRIPTOR;
  private static final
    GeneratedMessageV3.FieldAccessorTable SPOTTED_RUNTIME_FIELD_ACCESSOR_TABLE;
  private static final Descriptors.Descriptor
    CHOOSE_SCORE_DESCRIPTOR;
  private static final
    GeneratedMessageV3.FieldAccessorTable CHOOSE_SCORE_FIELD_ACCESSOR_TABLE;
  private static final Descriptors.Descriptor
    WORD_SCORE_DESCRIPTOR;
  private static final
    GeneratedMessageV3.FieldAccessorTable WORD_SCORE_FIELD_ACCESSOR_TABLE;

  /**
   * The file-level descriptor that every message descriptor is taken from; it is set during the
   * static block.
   */
  public static Descriptors.FileDescriptor
      getFileDescriptor() {
    return FILE_DESCRIPTOR;
  }
  /**
   * Assigned only in the static block below; nothing else in this class writes to it.
   */
  private static  Descriptors.FileDescriptor
      FILE_DESCRIPTOR;
  static {
    String[] descriptorData = {
      ""
    };
    // Builds the file descriptor from the serialized definition, with CommonProto's descriptor as
    // its one dependency; Score's status field resolves to a CommonProto enum through that
    // dependency.
    FILE_DESCRIPTOR = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          CommonProto.getDescriptor(),
        });
    // Message types are taken by position in the file's definition order, index 0 to 6 for the
    // seven nested classes; the getters depend on this order.
    SCORE_META_DESCRIPTOR =
      getFileDescriptor().getMessageTypes().get(0);
    // The accessor table keeps only the descriptor and the names here;
    // ensureFieldAccessorsInitialized finds the matching methods on first reflective use.
    SCORE_META_FIELD_ACCESSOR_TABLE = new
      GeneratedMessageV3.FieldAccessorTable(
        SCORE_META_DESCRIPTOR,
        new String[] { "QuestionType", "Type", "", "KnowledgePoints", });
    // Index 1 is Score's descriptor.
    SCORE_DESCRIPTOR =
      getFileDescriptor().getMessageTypes().get(1);
    // Names are listed in field-number order, one per field, for Score's five fields.
    SCORE_FIELD_ACCESSOR_TABLE = new
      GeneratedMessageV3.FieldAccessorTable(
        SCORE_DESCRIPTOR,
        new String[] { "Version", "QuestionType", "OutOfSetWords", "SubScore", "Status", });
    // Index 2 is SubScore's descriptor.
    SUB_SCORE_DESCRIPTOR =
      getFileDescriptor().getMessageTypes().get(2);
    // Eleven names, one per SubScore field from 1 to 11.
    SUB_SCORE_FIELD_ACCESSOR_TABLE = new
      GeneratedMessageV3.FieldAccessorTable(
        SUB_SCORE_DESCRIPTOR,
        new String[] { "Overall", "Integrity", "Fluency", "Confidence", "Pronunciation", "OptionIndex", "DecodedText", "ChooseScore", "SpottedRuntime", "SpottedScore", "WordScore", });
    // Index 3 is SpottedScore's descriptor.
    SPOTTED_SCORE_DESCRIPTOR =
      getFileDescriptor().getMessageTypes().get(3);
    SPOTTED_SCORE_FIELD_ACCESSOR_TABLE = new
      GeneratedMessageV3.FieldAccessorTable(
        SPOTTED_SCORE_DESCRIPTOR,
        new String[] { "Confidence", "SentenceIndex", });
    // Index 4 is SpottedRuntime's descriptor.
    SPOTTED_RUNTIME_DESCRIPTOR =
      getFileDescriptor().getMessageTypes().get(4);
    SPOTTED_RUNTIME_FIELD_ACCESSOR_TABLE = new
      GeneratedMessageV3.FieldAccessorTable(
        SPOTTED_RUNTIME_DESCRIPTOR,
        new String[] { "StartTimestampMilli", "EndTimestampMilli", "SpottedIndex", "SpottedText", });
    // Index 5 is ChooseScore's descriptor.
    CHOOSE_SCORE_DESCRIPTOR =
      getFileDescriptor().getMessageTypes().get(5);
    CHOOSE_SCORE_FIELD_ACCESSOR_TABLE = new
      GeneratedMessageV3.FieldAccessorTable(
        CHOOSE_SCORE_DESCRIPTOR,
        new String[] { "Choose", "RefChoose", "Type", });
    // Index 6 is WordScore's descriptor.
    WORD_SCORE_DESCRIPTOR =
      getFileDescriptor().getMessageTypes().get(6);
    WORD_SCORE_FIELD_ACCESSOR_TABLE = new
      GeneratedMessageV3.FieldAccessorTable(
        WORD_SCORE_DESCRIPTOR,
        new String[] { "Score", "Type", "Word", "Prompt", });
    // Calls CommonProto once more so that its static initialization has run before any code uses
    // this file's descriptors.
    CommonProto.getDescriptor();
  }
}
