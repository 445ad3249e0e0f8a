/*
 * Wraps one record as an immutable protobuf message: a nested common-property message, a name
 * string, and the encoded bytes of some inner message, which stay opaque here. Nothing in this
 * class ties the name to the bytes or decodes them; that is left to whoever reads the envelope.
 * Construction goes through a constructor or Builder, and newBuilder copies fields and unknown
 * fields back for a changed copy.
 */
package thanos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * Envelope of a Thanos record: common fields plus the named, encoded message.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class Thanos extends Message<Thanos, Thanos.Builder> {
  public static final ProtoAdapter<Thanos> ADAPTER = ProtoAdapter.newMessageAdapter(Thanos.class);

  private static final long serialVersionUID = 0L;

  /**
   * The adapter is found by class name at runtime, so CommonProperty must have a static ADAPTER
   * field.
   */
  @WireField(tag = 1, adapter = "thanos.CommonProperty#ADAPTER")
  public final thanos.CommonProperty common_property;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String message_name;

  /**
   * Kept as an okio ByteString, which is immutable, so a message and any Builder copied from it
   * can share one value.
   */
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  public final ByteString message_bytes;

  public Thanos(thanos.CommonProperty common_property, String message_name, ByteString message_bytes) {
    this(common_property, message_name, message_bytes, ByteString.EMPTY);
  }

  /**
   * Unknown fields go to Message so undeclared tags are written back out on re-encoding.
   */
  public Thanos(thanos.CommonProperty common_property, String message_name, ByteString message_bytes, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.common_property = common_property;
    this.message_name = message_name;
    this.message_bytes = message_bytes;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.common_property = common_property;
    builder.message_name = message_name;
    builder.message_bytes = message_bytes;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Thanos)) return false;
    Thanos o = (Thanos) other;
    // ByteString equality compares content, so two envelopes with equal bytes in different
    // instances are equal.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(common_property, o.common_property) && Internal.equals(message_name, o.message_name) && Internal.equals(message_bytes, o.message_bytes);
  }

  @Override
  public int hashCode() {
    // Folds with multiplier 37 in field order. The bytes contribute ByteString's content hash, so
    // equal envelopes hash alike.
    int result = unknownFields().hashCode();
    result = result * 37 + (common_property != null ? common_property.hashCode() : 0);
    result = result * 37 + (message_name != null ? message_name.hashCode() : 0);
    result = result * 37 + (message_bytes != null ? message_bytes.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<Thanos, Builder> {
    public thanos.CommonProperty common_property;
    public String message_name;
    public ByteString message_bytes;

    public Builder() {
    }

    public Builder common_property(thanos.CommonProperty common_property) {
      this.common_property = common_property;
      return this;
    }

    public Builder message_name(String message_name) {
      this.message_name = message_name;
      return this;
    }

    public Builder message_bytes(ByteString message_bytes) {
      this.message_bytes = message_bytes;
      return this;
    }

    @Override
    public Thanos build() {
      // All three fields may be null; no name or bytes are required.
      return new Thanos(common_property, message_name, message_bytes, super.buildUnknownFields());
    }
  }
}
