/*
 * Holds the header, body and total lengths as an immutable protobuf message, each an optional
 * 64-bit value that may be null. Values come in through a constructor or the Builder. newBuilder
 * copies every field and the retained unknown fields back into a Builder, so a changed copy can be
 * built. The constructors, newBuilder, equals, hashCode and Builder.build each list the same three
 * fields, so a field added later has to go into all of them.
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
 * Header, body and total size of a request or response.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class NetworkTransactionMetricsCommonSize extends Message<NetworkTransactionMetricsCommonSize, NetworkTransactionMetricsCommonSize.Builder> {
  public static final ProtoAdapter<NetworkTransactionMetricsCommonSize> ADAPTER = ProtoAdapter.newMessageAdapter(NetworkTransactionMetricsCommonSize.class);

  private static final long serialVersionUID = 0L;

  /**
   * The tag numbers, not the order of declaration, define the encoded form, so existing tags must
   * keep their numbers.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long header_length;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long body_length;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long total_length;

  /**
   * Records no unknown fields; decoding goes through the full constructor instead, so unread tags
   * are kept.
   */
  public NetworkTransactionMetricsCommonSize(Long header_length, Long body_length, Long total_length) {
    this(header_length, body_length, total_length, ByteString.EMPTY);
  }

  public NetworkTransactionMetricsCommonSize(Long header_length, Long body_length, Long total_length, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.header_length = header_length;
    this.body_length = body_length;
    this.total_length = total_length;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.header_length = header_length;
    builder.body_length = body_length;
    builder.total_length = total_length;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkTransactionMetricsCommonSize)) return false;
    NetworkTransactionMetricsCommonSize o = (NetworkTransactionMetricsCommonSize) other;
    // Unknown fields are compared too, so two sizes with equal lengths still differ if only one
    // carries extra decoded tags; a null length equals only another null.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(header_length, o.header_length) && Internal.equals(body_length, o.body_length) && Internal.equals(total_length, o.total_length);
  }

  @Override
  public int hashCode() {
    // The hash folds fields with multiplier 37. With unknown-field hash u, header 10, body null
    // and total 10, it is ((u*37+10)*37+0)*37+10 = u*50653+13700. A null adds 0, and int overflow
    // wraps.
    int result = unknownFields().hashCode();
    result = result * 37 + (header_length != null ? header_length.hashCode() : 0);
    result = result * 37 + (body_length != null ? body_length.hashCode() : 0);
    result = result * 37 + (total_length != null ? total_length.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<NetworkTransactionMetricsCommonSize, Builder> {
    public Long header_length;
    public Long body_length;
    public Long total_length;

    public Builder() {
    }

    public Builder header_length(Long header_length) {
      this.header_length = header_length;
      return this;
    }

    public Builder body_length(Long body_length) {
      this.body_length = body_length;
      return this;
    }

    public Builder total_length(Long total_length) {
      this.total_length = total_length;
      return this;
    }

    @Override
    public NetworkTransactionMetricsCommonSize build() {
      // Nothing is validated, so a message built with no setter calls has all three lengths null.
      return new NetworkTransactionMetricsCommonSize(header_length, body_length, total_length, super.buildUnknownFields());
    }
  }
}
