/*
 * Carries the response half of one network transaction as an immutable protobuf message: a nested
 * size message, an error category enum, a free-form error code string, an integer status and a
 * trace id string, all optional. Values flow from a constructor or Builder into the final fields,
 * and newBuilder copies them back with the unknown fields. The constructors, newBuilder, equals,
 * hashCode and build each name all five fields, so they change together.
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
 * Response side of one HTTP transaction.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class NetworkTransactionMetricsResponse extends Message<NetworkTransactionMetricsResponse, NetworkTransactionMetricsResponse.Builder> {
  public static final ProtoAdapter<NetworkTransactionMetricsResponse> ADAPTER = ProtoAdapter.newMessageAdapter(NetworkTransactionMetricsResponse.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "thanos.NetworkTransactionMetricsCommonSize#ADAPTER")
  public final thanos.NetworkTransactionMetricsCommonSize common_size;

  /**
   * The category and the string error code are independent; nothing here requires one to be set
   * when the other is.
   */
  @WireField(tag = 2, adapter = "thanos.NetworkTransactionMetricsResponse$ErrorType#ADAPTER")
  public final thanos.NetworkTransactionMetricsResponse.ErrorType error_type;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String error_code;

  /**
   * Held as Integer, so an absent status is null and not 0, and it is left out of the encoding
   * instead of being written as zero.
   */
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status_code;

  /**
   * A plain string with no format check; any text is accepted and written as is.
   */
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String x_b3_trace_id;

  public NetworkTransactionMetricsResponse(thanos.NetworkTransactionMetricsCommonSize common_size, thanos.NetworkTransactionMetricsResponse.ErrorType error_type, String error_code, Integer status_code, String x_b3_trace_id) {
    // No unknown fields are recorded by this form.
    this(common_size, error_type, error_code, status_code, x_b3_trace_id, ByteString.EMPTY);
  }

  public NetworkTransactionMetricsResponse(thanos.NetworkTransactionMetricsCommonSize common_size, thanos.NetworkTransactionMetricsResponse.ErrorType error_type, String error_code, Integer status_code, String x_b3_trace_id, ByteString unknownFields) {
    // The unknown fields go to Message, so tags undeclared here survive a decode and re-encode.
    super(ADAPTER, unknownFields);
    this.common_size = common_size;
    this.error_type = error_type;
    this.error_code = error_code;
    this.status_code = status_code;
    this.x_b3_trace_id = x_b3_trace_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.common_size = common_size;
    builder.error_type = error_type;
    builder.error_code = error_code;
    builder.status_code = status_code;
    builder.x_b3_trace_id = x_b3_trace_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkTransactionMetricsResponse)) return false;
    NetworkTransactionMetricsResponse o = (NetworkTransactionMetricsResponse) other;
    // The comparison stops at the first mismatch, and the nested size is compared by its own
    // equals.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(common_size, o.common_size) && Internal.equals(error_type, o.error_type) && Internal.equals(error_code, o.error_code) && Internal.equals(status_code, o.status_code) && Internal.equals(x_b3_trace_id, o.x_b3_trace_id);
  }

  @Override
  public int hashCode() {
    // Each field is folded as result*37 + its hash. A status of 200 adds Integer.hashCode(200) =
    // 200 at its step, and the enum adds its identity hash, which can vary between runs.
    int result = unknownFields().hashCode();
    result = result * 37 + (common_size != null ? common_size.hashCode() : 0);
    result = result * 37 + (error_type != null ? error_type.hashCode() : 0);
    result = result * 37 + (error_code != null ? error_code.hashCode() : 0);
    result = result * 37 + (status_code != null ? status_code.hashCode() : 0);
    result = result * 37 + (x_b3_trace_id != null ? x_b3_trace_id.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<NetworkTransactionMetricsResponse, Builder> {
    public thanos.NetworkTransactionMetricsCommonSize common_size;
    public thanos.NetworkTransactionMetricsResponse.ErrorType error_type;
    public String error_code;
    public Integer status_code;
    public String x_b3_trace_id;

    public Builder() {
    }

    public Builder common_size(thanos.NetworkTransactionMetricsCommonSize common_size) {
      this.common_size = common_size;
      return this;
    }

    public Builder error_type(thanos.NetworkTransactionMetricsResponse.ErrorType error_type) {
      this.error_type = error_type;
      return this;
    }

    public Builder error_code(String error_code) {
      this.error_code = error_code;
      return this;
    }

    public Builder status_code(Integer status_code) {
      this.status_code = status_code;
      return this;
    }

    public Builder x_b3_trace_id(String x_b3_trace_id) {
      this.x_b3_trace_id = x_b3_trace_id;
      return this;
    }

    @Override
    public NetworkTransactionMetricsResponse build() {
      // Nothing is checked, so a response with error_type NETWORK and status_code 200 builds
      // without complaint.
      return new NetworkTransactionMetricsResponse(common_size, error_type, error_code, status_code, x_b3_trace_id, super.buildUnknownFields());
    }
  }

  /**
   * Encoded by number. NONE is 0 and must not be renumbered, because a stored 0 is read back as
   * NONE.
   */
  public enum ErrorType implements WireEnum {
    NONE(0),
    HTTP(1),
    NETWORK(2),
    CANCEL(3);

    public static final ProtoAdapter<ErrorType> ADAPTER = ProtoAdapter.newEnumAdapter(ErrorType.class);

    private final int value;

    ErrorType(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static ErrorType fromValue(int value) {
      // fromValue(3) returns CANCEL and fromValue(0) returns NONE. Any number outside 0..3 leaves
      // the loop, which is different from a real NONE.
      for (ErrorType e : values()) {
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
