/*
 * Carries the timing and connection facts of one hop: nested request and response messages, two
 * connection flags, a protocol name, and eleven int64 timestamps. Of those timestamps, ten form
 * start/end pairs for DNS, TCP, TLS, request and response, plus a lone fetch start. Values enter
 * through sixteen Builder setters or the sixteen-argument constructor. build() adds the unknown
 * bytes, and newBuilder() goes the other way. equals and hashCode walk all sixteen fields in tag
 * order after the unknown bytes. No timestamp is checked here: any may be null, and no
 * start-before-end order is enforced.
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
 * Timings of one HTTP hop (one per redirect).
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class NetworkTransactionMetrics extends Message<NetworkTransactionMetrics, NetworkTransactionMetrics.Builder> {
  /**
   * The two nested adapters are found from their "Class#ADAPTER" strings by reflection. Renaming
   * NetworkTransactionMetricsRequest, NetworkTransactionMetricsResponse or their ADAPTER fields
   * must be matched in those strings.
   */
  public static final ProtoAdapter<NetworkTransactionMetrics> ADAPTER = ProtoAdapter.newMessageAdapter(NetworkTransactionMetrics.class);

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 and 2 hold embedded, length-delimited messages. Their own equals and hashCode are used
   * by this class's equals and hashCode.
   */
  @WireField(tag = 1, adapter = "thanos.NetworkTransactionMetricsRequest#ADAPTER")
  public final thanos.NetworkTransactionMetricsRequest request;

  @WireField(tag = 2, adapter = "thanos.NetworkTransactionMetricsResponse#ADAPTER")
  public final thanos.NetworkTransactionMetricsResponse response;

  /**
   * A bool is written as a varint 0 or 1. Being boxed gives it a third state, null, for a value
   * that was never set.
   */
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_reused_connection;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_proxy_connection;

  /**
   * Free-form string; nothing here restricts it to a fixed set of names.
   */
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String network_protocol_name;

  /**
   * Fetch has only a start time: none of the sixteen tags holds a fetch end.
   */
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long fetch_start_timestamp_usec;

  /**
   * DNS pair on tags 7 and 8. Each int64 is a varint, so a small non-negative value takes few
   * bytes, while a negative one always takes ten.
   */
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long dns_start_lookup_timestamp_usec;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long dns_end_lookup_timestamp_usec;

  /**
   * TCP pair on tags 9 and 10, stored independently; one end may be set while the other stays
   * null.
   */
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long tcp_start_timestamp_usec;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long tcp_end_timestamp_usec;

  /**
   * TLS pair on tags 11 and 12, held the same way as the TCP pair.
   */
  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long tls_start_timestamp_usec;

  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long tls_end_timestamp_usec;

  /**
   * Tags 13 and 14 share their names with NetworkMetrics tags 1 and 2 but belong to this hop
   * alone. Neither class reads the other's values.
   */
  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long request_start_timestamp_usec;

  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long request_end_timestamp_usec;

  @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long response_start_timestamp_usec;

  /**
   * Tag 16 is the first tag here above 15, so its key needs two bytes: (16 << 3) | 0 = 128, one
   * past the one-byte varint limit of 127. Tag 15 gives 120 and fits in a single byte.
   */
  @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long response_end_timestamp_usec;

  public NetworkTransactionMetrics(thanos.NetworkTransactionMetricsRequest request, thanos.NetworkTransactionMetricsResponse response, Boolean is_reused_connection, Boolean is_proxy_connection, String network_protocol_name, Long fetch_start_timestamp_usec, Long dns_start_lookup_timestamp_usec, Long dns_end_lookup_timestamp_usec, Long tcp_start_timestamp_usec, Long tcp_end_timestamp_usec, Long tls_start_timestamp_usec, Long tls_end_timestamp_usec, Long request_start_timestamp_usec, Long request_end_timestamp_usec, Long response_start_timestamp_usec, Long response_end_timestamp_usec) {
    // Short form for callers with no unknown bytes; it passes ByteString.EMPTY.
    this(request, response, is_reused_connection, is_proxy_connection, network_protocol_name, fetch_start_timestamp_usec, dns_start_lookup_timestamp_usec, dns_end_lookup_timestamp_usec, tcp_start_timestamp_usec, tcp_end_timestamp_usec, tls_start_timestamp_usec, tls_end_timestamp_usec, request_start_timestamp_usec, request_end_timestamp_usec, response_start_timestamp_usec, response_end_timestamp_usec, ByteString.EMPTY);
  }

  public NetworkTransactionMetrics(thanos.NetworkTransactionMetricsRequest request, thanos.NetworkTransactionMetricsResponse response, Boolean is_reused_connection, Boolean is_proxy_connection, String network_protocol_name, Long fetch_start_timestamp_usec, Long dns_start_lookup_timestamp_usec, Long dns_end_lookup_timestamp_usec, Long tcp_start_timestamp_usec, Long tcp_end_timestamp_usec, Long tls_start_timestamp_usec, Long tls_end_timestamp_usec, Long request_start_timestamp_usec, Long request_end_timestamp_usec, Long response_start_timestamp_usec, Long response_end_timestamp_usec, ByteString unknownFields) {
    // super receives the unknown bytes before any field is assigned. unknownFields() returns them
    // afterwards.
    super(ADAPTER, unknownFields);
    this.request = request;
    this.response = response;
    this.is_reused_connection = is_reused_connection;
    this.is_proxy_connection = is_proxy_connection;
    this.network_protocol_name = network_protocol_name;
    this.fetch_start_timestamp_usec = fetch_start_timestamp_usec;
    this.dns_start_lookup_timestamp_usec = dns_start_lookup_timestamp_usec;
    this.dns_end_lookup_timestamp_usec = dns_end_lookup_timestamp_usec;
    this.tcp_start_timestamp_usec = tcp_start_timestamp_usec;
    this.tcp_end_timestamp_usec = tcp_end_timestamp_usec;
    this.tls_start_timestamp_usec = tls_start_timestamp_usec;
    this.tls_end_timestamp_usec = tls_end_timestamp_usec;
    this.request_start_timestamp_usec = request_start_timestamp_usec;
    this.request_end_timestamp_usec = request_end_timestamp_usec;
    this.response_start_timestamp_usec = response_start_timestamp_usec;
    this.response_end_timestamp_usec = response_end_timestamp_usec;
  }

  @Override
  public Builder newBuilder() {
    // Every field is carried over by reference. That is enough because each one is an immutable
    // value or a message.
    Builder builder = new Builder();
    builder.request = request;
    builder.response = response;
    builder.is_reused_connection = is_reused_connection;
    builder.is_proxy_connection = is_proxy_connection;
    builder.network_protocol_name = network_protocol_name;
    builder.fetch_start_timestamp_usec = fetch_start_timestamp_usec;
    builder.dns_start_lookup_timestamp_usec = dns_start_lookup_timestamp_usec;
    builder.dns_end_lookup_timestamp_usec = dns_end_lookup_timestamp_usec;
    builder.tcp_start_timestamp_usec = tcp_start_timestamp_usec;
    builder.tcp_end_timestamp_usec = tcp_end_timestamp_usec;
    builder.tls_start_timestamp_usec = tls_start_timestamp_usec;
    builder.tls_end_timestamp_usec = tls_end_timestamp_usec;
    builder.request_start_timestamp_usec = request_start_timestamp_usec;
    builder.request_end_timestamp_usec = request_end_timestamp_usec;
    builder.response_start_timestamp_usec = response_start_timestamp_usec;
    builder.response_end_timestamp_usec = response_end_timestamp_usec;
    // Without this step, bytes from tags this class does not declare would be lost when a decoded
    // hop is edited and rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkTransactionMetrics)) return false;
    NetworkTransactionMetrics o = (NetworkTransactionMetrics) other;
    // The && chain stops at the first field that differs. Nested request and response use their
    // own equals, and Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(request, o.request) && Internal.equals(response, o.response) && Internal.equals(is_reused_connection, o.is_reused_connection) && Internal.equals(is_proxy_connection, o.is_proxy_connection) && Internal.equals(network_protocol_name, o.network_protocol_name) && Internal.equals(fetch_start_timestamp_usec, o.fetch_start_timestamp_usec) && Internal.equals(dns_start_lookup_timestamp_usec, o.dns_start_lookup_timestamp_usec) && Internal.equals(dns_end_lookup_timestamp_usec, o.dns_end_lookup_timestamp_usec) && Internal.equals(tcp_start_timestamp_usec, o.tcp_start_timestamp_usec) && Internal.equals(tcp_end_timestamp_usec, o.tcp_end_timestamp_usec) && Internal.equals(tls_start_timestamp_usec, o.tls_start_timestamp_usec) && Internal.equals(tls_end_timestamp_usec, o.tls_end_timestamp_usec) && Internal.equals(request_start_timestamp_usec, o.request_start_timestamp_usec) && Internal.equals(request_end_timestamp_usec, o.request_end_timestamp_usec) && Internal.equals(response_start_timestamp_usec, o.response_start_timestamp_usec) && Internal.equals(response_end_timestamp_usec, o.response_end_timestamp_usec);
  }

  @Override
  public int hashCode() {
    // Worked example: with unknown-bytes hash U and only response_end_timestamp_usec set, with
    // hash H, the sixteen multiply-and-add steps give U * 37^16 + H. A field at tag k is scaled by
    // 37^(16 - k), and the sum wraps on int overflow.
    int result = unknownFields().hashCode();
    result = result * 37 + (request != null ? request.hashCode() : 0);
    result = result * 37 + (response != null ? response.hashCode() : 0);
    result = result * 37 + (is_reused_connection != null ? is_reused_connection.hashCode() : 0);
    result = result * 37 + (is_proxy_connection != null ? is_proxy_connection.hashCode() : 0);
    result = result * 37 + (network_protocol_name != null ? network_protocol_name.hashCode() : 0);
    result = result * 37 + (fetch_start_timestamp_usec != null ? fetch_start_timestamp_usec.hashCode() : 0);
    result = result * 37 + (dns_start_lookup_timestamp_usec != null ? dns_start_lookup_timestamp_usec.hashCode() : 0);
    result = result * 37 + (dns_end_lookup_timestamp_usec != null ? dns_end_lookup_timestamp_usec.hashCode() : 0);
    result = result * 37 + (tcp_start_timestamp_usec != null ? tcp_start_timestamp_usec.hashCode() : 0);
    result = result * 37 + (tcp_end_timestamp_usec != null ? tcp_end_timestamp_usec.hashCode() : 0);
    result = result * 37 + (tls_start_timestamp_usec != null ? tls_start_timestamp_usec.hashCode() : 0);
    result = result * 37 + (tls_end_timestamp_usec != null ? tls_end_timestamp_usec.hashCode() : 0);
    result = result * 37 + (request_start_timestamp_usec != null ? request_start_timestamp_usec.hashCode() : 0);
    result = result * 37 + (request_end_timestamp_usec != null ? request_end_timestamp_usec.hashCode() : 0);
    result = result * 37 + (response_start_timestamp_usec != null ? response_start_timestamp_usec.hashCode() : 0);
    result = result * 37 + (response_end_timestamp_usec != null ? response_end_timestamp_usec.hashCode() : 0);
    return result;
  }

  /**
   * Mutable counterpart with public fields. A field left unset reaches the message as null.
   */
  public static final class Builder extends Message.Builder<NetworkTransactionMetrics, Builder> {
    public thanos.NetworkTransactionMetricsRequest request;
    public thanos.NetworkTransactionMetricsResponse response;
    public Boolean is_reused_connection;
    public Boolean is_proxy_connection;
    public String network_protocol_name;
    public Long fetch_start_timestamp_usec;
    public Long dns_start_lookup_timestamp_usec;
    public Long dns_end_lookup_timestamp_usec;
    public Long tcp_start_timestamp_usec;
    public Long tcp_end_timestamp_usec;
    public Long tls_start_timestamp_usec;
    public Long tls_end_timestamp_usec;
    public Long request_start_timestamp_usec;
    public Long request_end_timestamp_usec;
    public Long response_start_timestamp_usec;
    public Long response_end_timestamp_usec;

    public Builder() {
    }

    /**
     * No setter validates its value; passing null clears a field that was set earlier.
     */
    public Builder request(thanos.NetworkTransactionMetricsRequest request) {
      this.request = request;
      return this;
    }

    public Builder response(thanos.NetworkTransactionMetricsResponse response) {
      this.response = response;
      return this;
    }

    public Builder is_reused_connection(Boolean is_reused_connection) {
      this.is_reused_connection = is_reused_connection;
      return this;
    }

    public Builder is_proxy_connection(Boolean is_proxy_connection) {
      this.is_proxy_connection = is_proxy_connection;
      return this;
    }

    public Builder network_protocol_name(String network_protocol_name) {
      this.network_protocol_name = network_protocol_name;
      return this;
    }

    /**
     * Each timestamp setter stores its Long as given, so the unit and clock base are whatever the
     * caller used.
     */
    public Builder fetch_start_timestamp_usec(Long fetch_start_timestamp_usec) {
      this.fetch_start_timestamp_usec = fetch_start_timestamp_usec;
      return this;
    }

    public Builder dns_start_lookup_timestamp_usec(Long dns_start_lookup_timestamp_usec) {
      this.dns_start_lookup_timestamp_usec = dns_start_lookup_timestamp_usec;
      return this;
    }

    public Builder dns_end_lookup_timestamp_usec(Long dns_end_lookup_timestamp_usec) {
      this.dns_end_lookup_timestamp_usec = dns_end_lookup_timestamp_usec;
      return this;
    }

    public Builder tcp_start_timestamp_usec(Long tcp_start_timestamp_usec) {
      this.tcp_start_timestamp_usec = tcp_start_timestamp_usec;
      return this;
    }

    public Builder tcp_end_timestamp_usec(Long tcp_end_timestamp_usec) {
      this.tcp_end_timestamp_usec = tcp_end_timestamp_usec;
      return this;
    }

    public Builder tls_start_timestamp_usec(Long tls_start_timestamp_usec) {
      this.tls_start_timestamp_usec = tls_start_timestamp_usec;
      return this;
    }

    public Builder tls_end_timestamp_usec(Long tls_end_timestamp_usec) {
      this.tls_end_timestamp_usec = tls_end_timestamp_usec;
      return this;
    }

    public Builder request_start_timestamp_usec(Long request_start_timestamp_usec) {
      this.request_start_timestamp_usec = request_start_timestamp_usec;
      return this;
    }

    public Builder request_end_timestamp_usec(Long request_end_timestamp_usec) {
      this.request_end_timestamp_usec = request_end_timestamp_usec;
      return this;
    }

    public Builder response_start_timestamp_usec(Long response_start_timestamp_usec) {
      this.response_start_timestamp_usec = response_start_timestamp_usec;
      return this;
    }

    public Builder response_end_timestamp_usec(Long response_end_timestamp_usec) {
      this.response_end_timestamp_usec = response_end_timestamp_usec;
      return this;
    }

    @Override
    public NetworkTransactionMetrics build() {
      // Arguments must follow the constructor's parameter order. Eleven of them are Long
      // timestamps, so swapping two of them compiles without error but puts values under the wrong
      // tags.
      return new NetworkTransactionMetrics(request, response, is_reused_connection, is_proxy_connection, network_protocol_name, fetch_start_timestamp_usec, dns_start_lookup_timestamp_usec, dns_end_lookup_timestamp_usec, tcp_start_timestamp_usec, tcp_end_timestamp_usec, tls_start_timestamp_usec, tls_end_timestamp_usec, request_start_timestamp_usec, request_end_timestamp_usec, response_start_timestamp_usec, response_end_timestamp_usec, super.buildUnknownFields());
    }
  }
}
