/*
 * Defines a protobuf message that pairs an event kind with an opaque byte payload, an optional
 * integer version and an optional free-text extra. The Wire runtime adapter does all encoding and
 * decoding by reading the annotated fields and the Builder through reflection. The class itself
 * only holds values, moves them to and from its Builder, and compares them. Every field may be
 * null, and a null field is left out of the encoding. Bytes whose tags this class does not know
 * are kept in unknownFields and survive a newBuilder and build round trip.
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
 * Envelope of every data-event upload: the kind and the encoded payload.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class DataEventGlobal extends Message<DataEventGlobal, DataEventGlobal.Builder> {
  /**
   * ADAPTER.encode and ADAPTER.decode move between bytes and this class. The adapter is built
   * reflectively, so each annotated field needs a public Builder field with the same name.
   */
  public static final ProtoAdapter<DataEventGlobal> ADAPTER = ProtoAdapter.newMessageAdapter(DataEventGlobal.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.liulishuo.data_event.DataEventGlobal$Kind#ADAPTER")
  public final com.liulishuo.data_event.DataEventGlobal.Kind kind;

  /**
   * Kept as raw bytes and never parsed here; kind is the only thing in this message that labels
   * what they hold.
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  public final ByteString data;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer version;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String extra;

  public DataEventGlobal(com.liulishuo.data_event.DataEventGlobal.Kind kind, ByteString data, Integer version, String extra) {
    this(kind, data, version, extra, ByteString.EMPTY);
  }

  public DataEventGlobal(com.liulishuo.data_event.DataEventGlobal.Kind kind, ByteString data, Integer version, String extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.kind = kind;
    this.data = data;
    this.version = version;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.kind = kind;
    builder.data = data;
    builder.version = version;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DataEventGlobal)) return false;
    DataEventGlobal o = (DataEventGlobal) other;
    // Unknown fields are compared too, so two messages with equal known fields but different
    // retained unknown bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(kind, o.kind) && Internal.equals(data, o.data) && Internal.equals(version, o.version) && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // Starts from the unknown-fields hash u. Each field in declaration order then multiplies the
    // result by 37 and adds its own hash, or 0 for null. With only version = 7 set, the result
    // goes 37u, 1369u, 50653u + 7, then 1874161u + 259, wrapping silently on int overflow. An enum
    // field adds its identity hash, which differs between processes.
    int result = unknownFields().hashCode();
    result = result * 37 + (kind != null ? kind.hashCode() : 0);
    result = result * 37 + (data != null ? data.hashCode() : 0);
    result = result * 37 + (version != null ? version.hashCode() : 0);
    result = result * 37 + (extra != null ? extra.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<DataEventGlobal, Builder> {
    public com.liulishuo.data_event.DataEventGlobal.Kind kind;
    public ByteString data;
    public Integer version;
    public String extra;

    public Builder() {
    }

    public Builder kind(com.liulishuo.data_event.DataEventGlobal.Kind kind) {
      this.kind = kind;
      return this;
    }

    public Builder data(ByteString data) {
      this.data = data;
      return this;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public DataEventGlobal build() {
      return new DataEventGlobal(kind, data, version, extra, super.buildUnknownFields());
    }
  }

  /**
   * Numbers, not names, are written on the wire: INVALID is 0, SESSION 1 and RECORD_AUDIO 2.
   * Changing a number changes what data already encoded decodes to.
   */
  public enum Kind implements WireEnum {
    INVALID(0),
    SESSION(1),
    RECORD_AUDIO(2);

    public static final ProtoAdapter<Kind> ADAPTER = ProtoAdapter.newEnumAdapter(Kind.class);

    private final int value;

    Kind(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static Kind fromValue(int value) {
      // Linear scan over three constants: fromValue(2) returns RECORD_AUDIO, and fromValue(3)
      // falls through to null.
      for (Kind e : values()) {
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
