/*
 * Carries the request half of one network transaction as an immutable protobuf message: a nested
 * size message, URL, operator, reachability enum, radio technology string and IP, all optional.
 * The Builder gathers values and build() fixes them together with any unknown fields; newBuilder
 * reverses this for copy-and-change. The nested NetworkState enum is also written by page-load
 * records through this same adapter, so its numbers must stay fixed for both.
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
 * Request side of one HTTP transaction.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class NetworkTransactionMetricsRequest extends Message<NetworkTransactionMetricsRequest, NetworkTransactionMetricsRequest.Builder> {
  /**
   * The adapter is built from the tagged fields below and their same-named Builder fields, so
   * renaming a field on only one side breaks decoding.
   */
  public static final ProtoAdapter<NetworkTransactionMetricsRequest> ADAPTER = ProtoAdapter.newMessageAdapter(NetworkTransactionMetricsRequest.class);

  private static final long serialVersionUID = 0L;

  /**
   * The size is written as its own nested message through that class's adapter; a null value
   * leaves the tag out.
   */
  @WireField(tag = 1, adapter = "thanos.NetworkTransactionMetricsCommonSize#ADAPTER")
  public final thanos.NetworkTransactionMetricsCommonSize common_size;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String url;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String network_operator;

  /**
   * The '$' in the adapter string is the binary name of the nested enum, which is how the class is
   * resolved at runtime.
   */
  @WireField(tag = 4, adapter = "thanos.NetworkTransactionMetricsRequest$NetworkState#ADAPTER")
  public final thanos.NetworkTransactionMetricsRequest.NetworkState network_state;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String radio_access_technology;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ip;

  /**
   * Same as the full constructor but with no unknown fields.
   */
  public NetworkTransactionMetricsRequest(thanos.NetworkTransactionMetricsCommonSize common_size, String url, String network_operator, thanos.NetworkTransactionMetricsRequest.NetworkState network_state, String radio_access_technology, String ip) {
    this(common_size, url, network_operator, network_state, radio_access_technology, ip, ByteString.EMPTY);
  }

  public NetworkTransactionMetricsRequest(thanos.NetworkTransactionMetricsCommonSize common_size, String url, String network_operator, thanos.NetworkTransactionMetricsRequest.NetworkState network_state, String radio_access_technology, String ip, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.common_size = common_size;
    this.url = url;
    this.network_operator = network_operator;
    this.network_state = network_state;
    this.radio_access_technology = radio_access_technology;
    this.ip = ip;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.common_size = common_size;
    builder.url = url;
    builder.network_operator = network_operator;
    builder.network_state = network_state;
    builder.radio_access_technology = radio_access_technology;
    builder.ip = ip;
    // Copying unknown fields keeps tags this class does not declare when a decoded message is
    // changed and re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkTransactionMetricsRequest)) return false;
    NetworkTransactionMetricsRequest o = (NetworkTransactionMetricsRequest) other;
    // The nested size is compared through its own equals, so two requests differ when any of their
    // lengths or its unknown fields differ.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(common_size, o.common_size) && Internal.equals(url, o.url) && Internal.equals(network_operator, o.network_operator) && Internal.equals(network_state, o.network_state) && Internal.equals(radio_access_technology, o.radio_access_technology) && Internal.equals(ip, o.ip);
  }

  @Override
  public int hashCode() {
    // Same 37-multiplier fold as the size message. The nested size contributes its own hashCode,
    // so equal requests hash alike.
    int result = unknownFields().hashCode();
    result = result * 37 + (common_size != null ? common_size.hashCode() : 0);
    result = result * 37 + (url != null ? url.hashCode() : 0);
    result = result * 37 + (network_operator != null ? network_operator.hashCode() : 0);
    // An enum's hashCode is its identity hash, so this value can change between JVM runs; it is
    // only fit for in-memory use.
    result = result * 37 + (network_state != null ? network_state.hashCode() : 0);
    result = result * 37 + (radio_access_technology != null ? radio_access_technology.hashCode() : 0);
    result = result * 37 + (ip != null ? ip.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<NetworkTransactionMetricsRequest, Builder> {
    public thanos.NetworkTransactionMetricsCommonSize common_size;
    public String url;
    public String network_operator;
    public thanos.NetworkTransactionMetricsRequest.NetworkState network_state;
    public String radio_access_technology;
    public String ip;

    public Builder() {
    }

    public Builder common_size(thanos.NetworkTransactionMetricsCommonSize common_size) {
      this.common_size = common_size;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder network_operator(String network_operator) {
      this.network_operator = network_operator;
      return this;
    }

    public Builder network_state(thanos.NetworkTransactionMetricsRequest.NetworkState network_state) {
      this.network_state = network_state;
      return this;
    }

    public Builder radio_access_technology(String radio_access_technology) {
      this.radio_access_technology = radio_access_technology;
      return this;
    }

    public Builder ip(String ip) {
      this.ip = ip;
      return this;
    }

    @Override
    public NetworkTransactionMetricsRequest build() {
      // Arguments are passed by position and several share the String type, so swapping two of
      // them still compiles.
      return new NetworkTransactionMetricsRequest(common_size, url, network_operator, network_state, radio_access_technology, ip, super.buildUnknownFields());
    }
  }

  /**
   * Each constant's number, not its position, is what gets encoded. Constants can be reordered,
   * but their numbers must not change.
   */
  public enum NetworkState implements WireEnum {
    UNKNOWN_STATE(0),
    NOT_REACHABLE(1),
    WIFI(2),
    WWAN(3);

    public static final ProtoAdapter<NetworkState> ADAPTER = ProtoAdapter.newEnumAdapter(NetworkState.class);

    private final int value;

    NetworkState(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static NetworkState fromValue(int value) {
      // This is a linear scan over four constants. fromValue(2) matches WIFI on the third
      // comparison, and a value such as 7 falls through to the end.
      for (NetworkState e : values()) {
        if (e.value == value) return e;
      }
      return null;
    }

    /**
     * WireEnum encoders call getValue to write the constant, so the stored number is the wire
     * value.
     */
    @Override
    public int getValue() {
      return value;
    }
  }
}
