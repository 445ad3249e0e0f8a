/*
 * Records one web page load as an immutable protobuf message. It holds the original and redirected
 * URLs, an init flag with two init timestamps, three navigation timestamps, a load-finished flag,
 * an integer error code with a description, network context and a kernel description string. Every
 * field is optional and may be null. The network state reuses the request message's enum and
 * adapter. Values flow through a constructor or Builder into final fields, and newBuilder copies
 * them back. Adding a field means editing both constructors, newBuilder, equals, hashCode, the
 * Builder and build.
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
 * Load timings of one web page.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class WebViewPagePerformance extends Message<WebViewPagePerformance, WebViewPagePerformance.Builder> {
  /**
   * Field binding is by reflection on matching names, so the camel-case originalUrl and
   * redirectUrl must be spelled the same in the Builder.
   */
  public static final ProtoAdapter<WebViewPagePerformance> ADAPTER = ProtoAdapter.newMessageAdapter(WebViewPagePerformance.class);

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 15 fix the encoded layout, so a new field needs a new tag number and existing tags
   * must not be reused.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String originalUrl;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String redirectUrl;

  /**
   * Boolean is three-valued: true, false or null, and a null flag is omitted when encoding.
   */
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean has_init;

  /**
   * Signed 64-bit values with no ordering check, so init_finished_timestamp_usec can be smaller
   * than init_timestamp_usec if set that way.
   */
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long init_timestamp_usec;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long init_finished_timestamp_usec;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long navigation_request_timestamp_usec;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long content_arriving_main_frame_timestamp_usec;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long navigation_complete_timestamp_usec;

  /**
   * This flag is independent of error_code; a message can have is_finished_load true and an error
   * code set at once.
   */
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_finished_load;

  /**
   * Encoded as INT32, while the response message carries its error_code as a string, so the two
   * are not interchangeable.
   */
  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer error_code;

  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String error_description;

  /**
   * Written with the request enum's adapter, so the same numbers are used in both messages, e.g. 2
   * for WIFI.
   */
  @WireField(tag = 12, adapter = "thanos.NetworkTransactionMetricsRequest$NetworkState#ADAPTER")
  public final thanos.NetworkTransactionMetricsRequest.NetworkState network_state;

  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String network_operator;

  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String radio_access_technology;

  /**
   * Free text with no format check; it is written as given.
   */
  @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String webview_kernel_description;

  /**
   * Records no unknown fields. The fifteen arguments are positional and many share Long or String,
   * so an argument swapped here still compiles.
   */
  public WebViewPagePerformance(String originalUrl, String redirectUrl, Boolean has_init, Long init_timestamp_usec, Long init_finished_timestamp_usec, Long navigation_request_timestamp_usec, Long content_arriving_main_frame_timestamp_usec, Long navigation_complete_timestamp_usec, Boolean is_finished_load, Integer error_code, String error_description, thanos.NetworkTransactionMetricsRequest.NetworkState network_state, String network_operator, String radio_access_technology, String webview_kernel_description) {
    this(originalUrl, redirectUrl, has_init, init_timestamp_usec, init_finished_timestamp_usec, navigation_request_timestamp_usec, content_arriving_main_frame_timestamp_usec, navigation_complete_timestamp_usec, is_finished_load, error_code, error_description, network_state, network_operator, radio_access_technology, webview_kernel_description, ByteString.EMPTY);
  }

  /**
   * Each argument is assigned straight to its field; nothing is checked.
   */
  public WebViewPagePerformance(String originalUrl, String redirectUrl, Boolean has_init, Long init_timestamp_usec, Long init_finished_timestamp_usec, Long navigation_request_timestamp_usec, Long content_arriving_main_frame_timestamp_usec, Long navigation_complete_timestamp_usec, Boolean is_finished_load, Integer error_code, String error_description, thanos.NetworkTransactionMetricsRequest.NetworkState network_state, String network_operator, String radio_access_technology, String webview_kernel_description, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.originalUrl = originalUrl;
    this.redirectUrl = redirectUrl;
    this.has_init = has_init;
    this.init_timestamp_usec = init_timestamp_usec;
    this.init_finished_timestamp_usec = init_finished_timestamp_usec;
    this.navigation_request_timestamp_usec = navigation_request_timestamp_usec;
    this.content_arriving_main_frame_timestamp_usec = content_arriving_main_frame_timestamp_usec;
    this.navigation_complete_timestamp_usec = navigation_complete_timestamp_usec;
    this.is_finished_load = is_finished_load;
    this.error_code = error_code;
    this.error_description = error_description;
    this.network_state = network_state;
    this.network_operator = network_operator;
    this.radio_access_technology = radio_access_technology;
    this.webview_kernel_description = webview_kernel_description;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.originalUrl = originalUrl;
    builder.redirectUrl = redirectUrl;
    builder.has_init = has_init;
    builder.init_timestamp_usec = init_timestamp_usec;
    builder.init_finished_timestamp_usec = init_finished_timestamp_usec;
    builder.navigation_request_timestamp_usec = navigation_request_timestamp_usec;
    builder.content_arriving_main_frame_timestamp_usec = content_arriving_main_frame_timestamp_usec;
    builder.navigation_complete_timestamp_usec = navigation_complete_timestamp_usec;
    builder.is_finished_load = is_finished_load;
    builder.error_code = error_code;
    builder.error_description = error_description;
    builder.network_state = network_state;
    builder.network_operator = network_operator;
    builder.radio_access_technology = radio_access_technology;
    builder.webview_kernel_description = webview_kernel_description;
    // Keeping unknown fields lets a decoded message carry undeclared tags through newBuilder and
    // build unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebViewPagePerformance)) return false;
    WebViewPagePerformance o = (WebViewPagePerformance) other;
    // Every one of the fifteen fields and the unknown fields must match; null equals only null.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(originalUrl, o.originalUrl) && Internal.equals(redirectUrl, o.redirectUrl) && Internal.equals(has_init, o.has_init) && Internal.equals(init_timestamp_usec, o.init_timestamp_usec) && Internal.equals(init_finished_timestamp_usec, o.init_finished_timestamp_usec) && Internal.equals(navigation_request_timestamp_usec, o.navigation_request_timestamp_usec) && Internal.equals(content_arriving_main_frame_timestamp_usec, o.content_arriving_main_frame_timestamp_usec) && Internal.equals(navigation_complete_timestamp_usec, o.navigation_complete_timestamp_usec) && Internal.equals(is_finished_load, o.is_finished_load) && Internal.equals(error_code, o.error_code) && Internal.equals(error_description, o.error_description) && Internal.equals(network_state, o.network_state) && Internal.equals(network_operator, o.network_operator) && Internal.equals(radio_access_technology, o.radio_access_technology) && Internal.equals(webview_kernel_description, o.webview_kernel_description);
  }

  @Override
  public int hashCode() {
    // Fifteen folds with multiplier 37 in field order. A has_init of true adds 1231
    // (Boolean.TRUE's hash) at the third step, which is then multiplied by 37 twelve more times;
    // int overflow wraps.
    int result = unknownFields().hashCode();
    result = result * 37 + (originalUrl != null ? originalUrl.hashCode() : 0);
    result = result * 37 + (redirectUrl != null ? redirectUrl.hashCode() : 0);
    result = result * 37 + (has_init != null ? has_init.hashCode() : 0);
    result = result * 37 + (init_timestamp_usec != null ? init_timestamp_usec.hashCode() : 0);
    result = result * 37 + (init_finished_timestamp_usec != null ? init_finished_timestamp_usec.hashCode() : 0);
    result = result * 37 + (navigation_request_timestamp_usec != null ? navigation_request_timestamp_usec.hashCode() : 0);
    result = result * 37 + (content_arriving_main_frame_timestamp_usec != null ? content_arriving_main_frame_timestamp_usec.hashCode() : 0);
    result = result * 37 + (navigation_complete_timestamp_usec != null ? navigation_complete_timestamp_usec.hashCode() : 0);
    result = result * 37 + (is_finished_load != null ? is_finished_load.hashCode() : 0);
    result = result * 37 + (error_code != null ? error_code.hashCode() : 0);
    result = result * 37 + (error_description != null ? error_description.hashCode() : 0);
    // This enum contributes its identity hash, which can differ between JVM runs, so the whole
    // hash is only fit for in-memory use.
    result = result * 37 + (network_state != null ? network_state.hashCode() : 0);
    result = result * 37 + (network_operator != null ? network_operator.hashCode() : 0);
    result = result * 37 + (radio_access_technology != null ? radio_access_technology.hashCode() : 0);
    result = result * 37 + (webview_kernel_description != null ? webview_kernel_description.hashCode() : 0);
    return result;
  }

  /**
   * A mutable collector with public fields and chaining setters. It keeps no state besides these
   * fields and the unknown fields it inherits, and it can be reused after build().
   */
  public static final class Builder extends Message.Builder<WebViewPagePerformance, Builder> {
    public String originalUrl;
    public String redirectUrl;
    public Boolean has_init;
    public Long init_timestamp_usec;
    public Long init_finished_timestamp_usec;
    public Long navigation_request_timestamp_usec;
    public Long content_arriving_main_frame_timestamp_usec;
    public Long navigation_complete_timestamp_usec;
    public Boolean is_finished_load;
    public Integer error_code;
    public String error_description;
    public thanos.NetworkTransactionMetricsRequest.NetworkState network_state;
    public String network_operator;
    public String radio_access_technology;
    public String webview_kernel_description;

    public Builder() {
    }

    /**
     * Each setter stores its argument as given, null included, and returns this, so calls can be
     * chained in any order.
     */
    public Builder originalUrl(String originalUrl) {
      this.originalUrl = originalUrl;
      return this;
    }

    public Builder redirectUrl(String redirectUrl) {
      this.redirectUrl = redirectUrl;
      return this;
    }

    public Builder has_init(Boolean has_init) {
      this.has_init = has_init;
      return this;
    }

    public Builder init_timestamp_usec(Long init_timestamp_usec) {
      this.init_timestamp_usec = init_timestamp_usec;
      return this;
    }

    public Builder init_finished_timestamp_usec(Long init_finished_timestamp_usec) {
      this.init_finished_timestamp_usec = init_finished_timestamp_usec;
      return this;
    }

    public Builder navigation_request_timestamp_usec(Long navigation_request_timestamp_usec) {
      this.navigation_request_timestamp_usec = navigation_request_timestamp_usec;
      return this;
    }

    public Builder content_arriving_main_frame_timestamp_usec(Long content_arriving_main_frame_timestamp_usec) {
      this.content_arriving_main_frame_timestamp_usec = content_arriving_main_frame_timestamp_usec;
      return this;
    }

    public Builder navigation_complete_timestamp_usec(Long navigation_complete_timestamp_usec) {
      this.navigation_complete_timestamp_usec = navigation_complete_timestamp_usec;
      return this;
    }

    public Builder is_finished_load(Boolean is_finished_load) {
      this.is_finished_load = is_finished_load;
      return this;
    }

    public Builder error_code(Integer error_code) {
      this.error_code = error_code;
      return this;
    }

    public Builder error_description(String error_description) {
      this.error_description = error_description;
      return this;
    }

    public Builder network_state(thanos.NetworkTransactionMetricsRequest.NetworkState network_state) {
      this.network_state = network_state;
      return this;
    }

    public Builder network_operator(String network_operator) {
      this.network_operator = network_operator;
      return this;
    }

    public Builder radio_access_technology(String radio_access_technology) {
      this.radio_access_technology = radio_access_technology;
      return this;
    }

    public Builder webview_kernel_description(String webview_kernel_description) {
      this.webview_kernel_description = webview_kernel_description;
      return this;
    }

    @Override
    public WebViewPagePerformance build() {
      // The arguments follow the constructor order exactly. Because many neighbours share a type,
      // a reordered argument here would compile but put values into the wrong fields.
      return new WebViewPagePerformance(originalUrl, redirectUrl, has_init, init_timestamp_usec, init_finished_timestamp_usec, navigation_request_timestamp_usec, content_arriving_main_frame_timestamp_usec, navigation_complete_timestamp_usec, is_finished_load, error_code, error_description, network_state, network_operator, radio_access_technology, webview_kernel_description, super.buildUnknownFields());
    }
  }
}
