/*
 * Holds one recording's bytes together with a numeric fingerprint, a content-type tag and the
 * scorer's output text as an immutable Wire message. Callers fill a Builder, and build() hands its
 * fields plus any collected unknown fields to the full constructor. The class-level ADAPTER
 * encodes and decodes by the WireField tags, and newBuilder() copies a message back into a
 * builder. The nested ContentType enum ties each constant to the number written on the wire.
 */
package com.liulishuo.data_event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * A user recording with its scorer output, as stored for upload.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class UserAudio extends Message<UserAudio, UserAudio.Builder> {
  /**
   * Built from this class by reflection over the WireField annotations; both constructors pass it
   * to Message, so each instance carries its own encoder.
   */
  public static final ProtoAdapter<UserAudio> ADAPTER = ProtoAdapter.newMessageAdapter(UserAudio.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long fingerprint;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  public final ByteString data;

  @WireField(tag = 3, adapter = "com.liulishuo.data_event.UserAudio$ContentType#ADAPTER")
  public final com.liulishuo.data_event.UserAudio.ContentType content_type;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String scorer_output;

  public UserAudio(Long fingerprint, ByteString data, com.liulishuo.data_event.UserAudio.ContentType content_type, String scorer_output) {
    // Messages made through this short form get ByteString.EMPTY as unknown fields, so they equal
    // a built message only when that one also has none.
    this(fingerprint, data, content_type, scorer_output, ByteString.EMPTY);
  }

  public UserAudio(Long fingerprint, ByteString data, com.liulishuo.data_event.UserAudio.ContentType content_type, String scorer_output, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.fingerprint = fingerprint;
    this.data = data;
    this.content_type = content_type;
    this.scorer_output = scorer_output;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.fingerprint = fingerprint;
    builder.data = data;
    builder.content_type = content_type;
    builder.scorer_output = scorer_output;
    // Copying the unknown fields makes newBuilder().build() equal to this message, because equals
    // compares them too.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserAudio)) return false;
    UserAudio o = (UserAudio) other;
    return unknownFields().equals(o.unknownFields()) && Internal.equals(fingerprint, o.fingerprint) && Internal.equals(data, o.data) && Internal.equals(content_type, o.content_type) && Internal.equals(scorer_output, o.scorer_output);
  }

  @Override
  public int hashCode() {
    // Starts from the unknown-field hash u and folds in each field in tag order as result*37+h,
    // with null giving 0. With only fingerprint 5L set, the result is u*1874161 + 5*50653 =
    // u*1874161 + 253265, wrapping on int overflow.
    int result = unknownFields().hashCode();
    result = result * 37 + (fingerprint != null ? fingerprint.hashCode() : 0);
    result = result * 37 + (data != null ? data.hashCode() : 0);
    result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
    result = result * 37 + (scorer_output != null ? scorer_output.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<UserAudio, Builder> {
    public Long fingerprint;
    public ByteString data;
    public com.liulishuo.data_event.UserAudio.ContentType content_type;
    public String scorer_output;

    public Builder() {
    }

    public Builder fingerprint(Long fingerprint) {
      this.fingerprint = fingerprint;
      return this;
    }

    public Builder data(ByteString data) {
      this.data = data;
      return this;
    }

    public Builder content_type(com.liulishuo.data_event.UserAudio.ContentType content_type) {
      this.content_type = content_type;
      return this;
    }

    public Builder scorer_output(String scorer_output) {
      this.scorer_output = scorer_output;
      return this;
    }

    @Override
    public UserAudio build() {
      // Arguments are positional, and data and unknownFields are both ByteString, so swapping them
      // would still compile.
      return new UserAudio(fingerprint, data, content_type, scorer_output, super.buildUnknownFields());
    }
  }

  public enum ContentType implements WireEnum {
    INVALID(0),
    OPUS(1);

    public static final ProtoAdapter<ContentType> ADAPTER = ProtoAdapter.newEnumAdapter(ContentType.class);

    private final int value;

    ContentType(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static ContentType fromValue(int value) {
      // Linear scan over the two constants: fromValue(1) gives OPUS, fromValue(0) gives INVALID,
      // and fromValue(2) runs past the loop.
      for (ContentType e : values()) {
        if (e.value == value) return e;
      }
      return null;
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
