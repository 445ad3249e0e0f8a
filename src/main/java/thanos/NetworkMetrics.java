/*
 * Describes one request as a whole: two int64 timestamps, a redirect count, and a repeated list of
 * per-hop NetworkTransactionMetrics messages. Scalar fields pass between Builder and message by
 * plain assignment. The list instead goes through Internal.immutableCopyOf in the constructor and
 * Internal.copyOf in newBuilder(), and the Builder starts with its own mutable list. Nothing here
 * ties redirect_count to the list size; the two are set independently.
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
 * Metrics of one HTTP call, with one transaction per hop.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class NetworkMetrics extends Message<NetworkMetrics, NetworkMetrics.Builder> {
  public static final ProtoAdapter<NetworkMetrics> ADAPTER = ProtoAdapter.newMessageAdapter(NetworkMetrics.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long request_start_timestamp_usec;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long request_end_timestamp_usec;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer redirect_count;

  /**
   * REPEATED means each list element becomes its own length-delimited tag-4 entry, in list order.
   * For example, three hops give three tag-4 entries.
   */
  @WireField(tag = 4, adapter = "thanos.NetworkTransactionMetrics#ADAPTER", label = WireField.Label.REPEATED)
  public final List<thanos.NetworkTransactionMetrics> network_transaction_metrics;

  public NetworkMetrics(Long request_start_timestamp_usec, Long request_end_timestamp_usec, Integer redirect_count, List<thanos.NetworkTransactionMetrics> network_transaction_metrics) {
    this(request_start_timestamp_usec, request_end_timestamp_usec, redirect_count, network_transaction_metrics, ByteString.EMPTY);
  }

  public NetworkMetrics(Long request_start_timestamp_usec, Long request_end_timestamp_usec, Integer redirect_count, List<thanos.NetworkTransactionMetrics> network_transaction_metrics, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.request_start_timestamp_usec = request_start_timestamp_usec;
    this.request_end_timestamp_usec = request_end_timestamp_usec;
    this.redirect_count = redirect_count;
    // Unlike the scalar fields, the list is not stored as received; the message holds whatever
    // Internal.immutableCopyOf returns.
    this.network_transaction_metrics = Internal.immutableCopyOf("network_transaction_metrics", network_transaction_metrics);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.request_start_timestamp_usec = request_start_timestamp_usec;
    builder.request_end_timestamp_usec = request_end_timestamp_usec;
    builder.redirect_count = redirect_count;
    builder.network_transaction_metrics = Internal.copyOf("network_transaction_metrics", network_transaction_metrics);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkMetrics)) return false;
    NetworkMetrics o = (NetworkMetrics) other;
    // Lists compare element by element in order, so the same hops in a different order make two
    // messages unequal.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(request_start_timestamp_usec, o.request_start_timestamp_usec) && Internal.equals(request_end_timestamp_usec, o.request_end_timestamp_usec) && Internal.equals(redirect_count, o.redirect_count) && Internal.equals(network_transaction_metrics, o.network_transaction_metrics);
  }

  @Override
  public int hashCode() {
    int result = unknownFields().hashCode();
    result = result * 37 + (request_start_timestamp_usec != null ? request_start_timestamp_usec.hashCode() : 0);
    result = result * 37 + (request_end_timestamp_usec != null ? request_end_timestamp_usec.hashCode() : 0);
    result = result * 37 + (redirect_count != null ? redirect_count.hashCode() : 0);
    // List hashes also depend on element order, matching the order-sensitive equals.
    result = result * 37 + (network_transaction_metrics != null ? network_transaction_metrics.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<NetworkMetrics, Builder> {
    public Long request_start_timestamp_usec;
    public Long request_end_timestamp_usec;
    public Integer redirect_count;
    /**
     * Starting with a mutable list means build() on a fresh builder passes a list rather than
     * null, and callers can add hops to this field directly.
     */
    public List<thanos.NetworkTransactionMetrics> network_transaction_metrics = Internal.newMutableList();

    public Builder() {
    }

    public Builder request_start_timestamp_usec(Long request_start_timestamp_usec) {
      this.request_start_timestamp_usec = request_start_timestamp_usec;
      return this;
    }

    public Builder request_end_timestamp_usec(Long request_end_timestamp_usec) {
      this.request_end_timestamp_usec = request_end_timestamp_usec;
      return this;
    }

    public Builder redirect_count(Integer redirect_count) {
      this.redirect_count = redirect_count;
      return this;
    }

    /**
     * Replaces the whole list rather than appending to it. The caller's list object is kept, so
     * any changes made to it before build() are seen by build(). Internal.checkElementsNotNull
     * runs on the list before it is stored.
     */
    public Builder network_transaction_metrics(List<thanos.NetworkTransactionMetrics> network_transaction_metrics) {
      Internal.checkElementsNotNull(network_transaction_metrics);
      this.network_transaction_metrics = network_transaction_metrics;
      return this;
    }

    @Override
    public NetworkMetrics build() {
      // Argument order must match the five-parameter constructor; the two Long timestamps could be
      // swapped without a compile error.
      return new NetworkMetrics(request_start_timestamp_usec, request_end_timestamp_usec, redirect_count, network_transaction_metrics, super.buildUnknownFields());
    }
  }
}
