/*
 * Turns OkHttp call events into one encoded NetworkMetrics record per call and hands it to the
 * global listener. The factory builds a fresh listener for each call and stamps the call start.
 * The callbacks fill the current transaction's builders with timestamps from now(), sizes, IP,
 * protocol and error type. Each finished response body, or a failure, seals the current
 * transaction into mNetworkMetricsBuilder through recordTransaction. A redirect swaps in fresh
 * transaction builders, so each hop gets its own entry. callEnd or callFailed then calls
 * uploadMetrics, which builds, optionally logs and reports the record at most once.
 */
package com.liulishuo.thanossdk.network

import com.liulishuo.thanossdk.api.listener
import com.liulishuo.thanossdk.utils.NetworkUtils
import com.liulishuo.thanossdk.utils.ThanosSelfLog
import com.liulishuo.thanossdk.utils.TimeSource.now
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okio.ByteString
import thanos.NetworkMetrics
import thanos.NetworkTransactionMetrics
import thanos.NetworkTransactionMetricsCommonSize
import thanos.NetworkTransactionMetricsRequest
import thanos.NetworkTransactionMetricsResponse
import thanos.NetworkTransactionMetricsResponse.ErrorType

/**
 * Holds mutable state for a single call. The five transaction builders are reassigned after each
 * redirected hop, while mNetworkMetricsBuilder lives for the whole call and collects every hop.
 */
class ThanosEventListener(
    private val mNetworkMetricsBuilder: NetworkMetrics.Builder,
    private var mNetworkTransactionMetricsBuilder: NetworkTransactionMetrics.Builder,
    private var mNetworkTransactionMetricsRequestCommonSizeBuilder: NetworkTransactionMetricsCommonSize.Builder,
    private var mNetworkTransactionMetricsResponseCommonSizeBuilder: NetworkTransactionMetricsCommonSize.Builder,
    private var mNetworkTransactionMetricsRequestBuilder: NetworkTransactionMetricsRequest.Builder,
    private var mNetworkTransactionMetricsResponseBuilder: NetworkTransactionMetricsResponse.Builder,
    private var redirected: Boolean,
    private var connectionReleased: Boolean,
    private var reusedConnection: Boolean,
    private var uploaded: Boolean,
    private var redirectCount: Int
) : EventListener() {
  /**
   * Set from the Location header in responseHeadersEnd. The next requestHeadersStart uses it as
   * that hop's url and then clears it.
   */
  private var redirectLocation: String? = null

  companion object {
    /**
     * Tag for self-logging, which only this class can change.
     */
    var logTag: String = "ThanosEventListener"
      private set

    /**
     * Each listener starts with every flag false and redirectCount 0. request_start_timestamp_usec
     * is set here, so the whole-call duration in printNetwork is measured from the moment the
     * listener is created.
     */
    fun getFactory(): EventListener.Factory = EventListener.Factory { call ->
      val networkMetricsBuilder = NetworkMetrics.Builder()
          .request_start_timestamp_usec(now())
      ThanosSelfLog.info(logTag) { "create event listener: ${call.request().url()}" }
      ThanosEventListener(
          networkMetricsBuilder, NetworkTransactionMetrics.Builder(), NetworkTransactionMetricsCommonSize.Builder(), NetworkTransactionMetricsCommonSize.Builder(),
          NetworkTransactionMetricsRequest.Builder(), NetworkTransactionMetricsResponse.Builder(), false, false, false, false, 0)
    }
  }

  /** 记录一次网络请求角度的事务 */
  private fun recordTransaction() {
    // Appends rather than replaces, so every call of this method adds one entry. reusedConnection
    // is read at that moment.
    mNetworkMetricsBuilder.network_transaction_metrics.add(mNetworkTransactionMetricsBuilder
        .request(mNetworkTransactionMetricsRequestBuilder.common_size(mNetworkTransactionMetricsRequestCommonSizeBuilder.build()).build())
        .response(mNetworkTransactionMetricsResponseBuilder.common_size(mNetworkTransactionMetricsResponseCommonSizeBuilder.build()).build())
        .is_reused_connection(reusedConnection)
        .build())
  }

  // 避免重复判空
  private fun Int?.orZero(): Int = this ?: 0
  /**
   * Lets unset timestamp fields count as 0 in the differences below, so a transaction with no TLS
   * prints 0ms.
   */
  private fun Long?.orZero(): Long = this ?: 0L

  private fun printNetwork(mNetworkMetrics: NetworkMetrics) {
    with(ThanosSelfLog) {
      info(logTag) { mNetworkMetrics.toString() }
      info(logTag) {
        buildString {
          append("\n")
          append("Timing:\n")
          // Microsecond values are divided by 1000 before subtracting, so the result is in whole
          // milliseconds. For example, a start of 1,000,400 and an end of 1,250,900 give 1250 -
          // 1000 = 250ms.
          append("任务总耗时:  ${(mNetworkMetrics.request_end_timestamp_usec.orZero() / 1000 - mNetworkMetrics.request_start_timestamp_usec.orZero() / 1000)}ms\n")
          mNetworkMetrics.network_transaction_metrics.forEach {
            append("   当前请求: ${it.request.url}\n")
            append("   开始请求时间: ${formatTimestamp(it.fetch_start_timestamp_usec.orZero()/1000)}\n")
            append("   DNS 解析耗时: ${(it.dns_end_lookup_timestamp_usec.orZero() / 1000 - it.dns_start_lookup_timestamp_usec.orZero() / 1000)}ms\n")
            append("   TCP 建连耗时(包括 TLS 握手时间): ${(it.tcp_end_timestamp_usec.orZero() / 1000 - it.tcp_start_timestamp_usec.orZero() / 1000)}ms\n")
            append("   TLS 握手耗时: ${(it.tls_end_timestamp_usec.orZero() / 1000 - it.tls_start_timestamp_usec.orZero() / 1000)}ms\n")
            append("   客户端发送HTTP请求到服务器所耗费的时间: ${(it.request_end_timestamp_usec.orZero() / 1000 - it.request_start_timestamp_usec.orZero() / 1000)}ms\n")
            // Time to first byte is response start minus request end.
            append("   响应报文首字节到达时间: ${(it.response_start_timestamp_usec.orZero() / 1000 - it.request_end_timestamp_usec.orZero() / 1000)}ms\n")
            append("   客户端从开始接收数据到接收完所有数据的时间: ${(it.response_end_timestamp_usec.orZero() / 1000 - it.response_start_timestamp_usec.orZero()/1000)}ms\n")
            append("   当前请求网络耗时: ${(it.response_end_timestamp_usec.orZero() / 1000 - it.fetch_start_timestamp_usec.orZero()/1000)}ms\n")
          }
        }
      }
    }
  }

  private fun uploadMetrics() {
    // The flag stops a second report when both callFailed and callEnd reach this method.
    if (!uploaded) {
      uploaded = true
      // The end timestamp and redirectCount are stamped at upload time, so the total duration ends
      // when reporting happens.
      mNetworkMetricsBuilder.redirect_count(redirectCount).request_end_timestamp_usec(now()).build().also {
        if (ThanosSelfLog.enabled) {
          printNetwork(it)
        }
        // With no listener set, the record is still built and possibly logged, but nothing is
        // reported.
        listener?.also { listener ->
          val byteArray = it.encode()
          listener.reportNetworkMetrics(ByteString.of(*byteArray))
        }
      }
    }
  }

  private fun formatTimestamp(timestamp: Long): String {
    // Date expects milliseconds, which is why callers divide the microsecond values by 1000.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(timestamp))
  }

  override fun callEnd(call: Call?) {
    // 如果存在重定向，只有最后一次回调请求才上传数据
    if (!redirected) {
      uploadMetrics()
    }
  }

  override fun callFailed(call: Call?, ioe: IOException?) {
    // The url and network info are filled here because requestHeadersStart may never have run for
    // a failed call.
    mNetworkTransactionMetricsRequestBuilder.url(call?.request()?.url()?.toString().orUnknown())
    mNetworkTransactionMetricsRequestBuilder.network_operator(NetworkUtils.getOperatorName())
    mNetworkTransactionMetricsRequestBuilder.network_state(NetworkUtils.getNetworkState())
    mNetworkTransactionMetricsRequestBuilder.radio_access_technology(NetworkUtils.getMobileNetworkType())

    mNetworkTransactionMetricsResponseBuilder.error_code(ioe?.toString().orUnknown())
    // A failure counts as CANCEL only when the call reports isCanceled and an exception is
    // present. Otherwise it is NETWORK.
    if (call == null || !call.isCanceled() || ioe == null) {
      mNetworkTransactionMetricsResponseBuilder.error_type(ErrorType.NETWORK)
    } else {
      when (ioe) {
        is InterruptedIOException -> {
          // A timeout is told apart by the exception text alone. An InterruptedIOException whose
          // text contains "timeout" stays NETWORK even on a canceled call.
          if (ioe.toString().contains("timeout")) { // 超时类型错误
            mNetworkTransactionMetricsResponseBuilder.error_type(ErrorType.NETWORK)
          } else { // 非超时错误，应该是用户主动取消请求
            mNetworkTransactionMetricsResponseBuilder.error_type(ErrorType.CANCEL)
          }
        }
        else -> mNetworkTransactionMetricsResponseBuilder.error_type(ErrorType.CANCEL) // 用户主动取消请求
      }
    }
    // Records the failing transaction before uploading, so it is the last entry in the list.
    recordTransaction()
    uploadMetrics()
  }

  override fun callStart(call: Call?) {
    // 一次网络请求开始的时候，也就是调用方调用execute和enqueue的时候
    mNetworkTransactionMetricsBuilder.fetch_start_timestamp_usec(now())
    // The error type starts as NONE. Later steps may overwrite it with HTTP, CANCEL or NETWORK.
    mNetworkTransactionMetricsResponseBuilder.error_type(ErrorType.NONE)
  }

  override fun connectEnd(call: Call?, address: InetSocketAddress?, proxy: Proxy?, protocol: Protocol?) {   //TCP连接结束
    mNetworkTransactionMetricsBuilder.tcp_end_timestamp_usec(now())
  }

  override fun connectFailed(call: Call?, address: InetSocketAddress?, proxy: Proxy?, protocol: Protocol?, ioe: IOException?) {  //TCP连接失败

    val ip = address?.address?.hostAddress
    mNetworkTransactionMetricsRequestBuilder.ip(ip.orUnknown())

    // Anything other than Proxy.NO_PROXY counts as proxied, including a null proxy.
    mNetworkTransactionMetricsBuilder.is_proxy_connection(Proxy.NO_PROXY != proxy)
  }

  override fun connectStart(call: Call?, address: InetSocketAddress?, proxy: Proxy?) {
    // connectionAcquired checks whether this timestamp was set to decide whether the connection
    // was reused.
    mNetworkTransactionMetricsBuilder.tcp_start_timestamp_usec(now())
  }

  override fun connectionAcquired(call: Call?, connection: Connection?) {
    // 如果出现重定向的情况，则多次调用这个方法，此情况只取最后一次开始的时间，即开始真正请求的时间
    if (redirected) {
      // After a redirect, the next hop's fetch start restarts when the connection is acquired.
      mNetworkTransactionMetricsBuilder.fetch_start_timestamp_usec(now())
    }

    // 是否复用
    connection?.let {
      // 根据成功的请求次数来判断连接是否复用
      reusedConnection = mNetworkTransactionMetricsBuilder.tcp_start_timestamp_usec == null
    }

    // 如果是复用的连接，那么 DNS、TCP、TLS 的时间都应该被置为0
    if (reusedConnection) {
      // Zeroing the DNS, TLS and TCP pairs makes their printed durations 0ms for a reused
      // connection.
      mNetworkTransactionMetricsBuilder.dns_start_lookup_timestamp_usec(0L)
      mNetworkTransactionMetricsBuilder.dns_end_lookup_timestamp_usec(0L)
      mNetworkTransactionMetricsBuilder.tls_start_timestamp_usec(0L)
      mNetworkTransactionMetricsBuilder.tls_end_timestamp_usec(0L)
      mNetworkTransactionMetricsBuilder.tcp_start_timestamp_usec(0L)
      mNetworkTransactionMetricsBuilder.tcp_end_timestamp_usec(0L)
    }

    // 计算代理
    val proxy = connection?.route()?.proxy()
    // With a null connection the proxy is null, so the flag ends up true.
    mNetworkTransactionMetricsBuilder.is_proxy_connection(Proxy.NO_PROXY != proxy)

    val ip = connection?.route()?.socketAddress()?.address?.hostAddress
    mNetworkTransactionMetricsRequestBuilder.ip(ip.orUnknown())
  }

  override fun connectionReleased(call: Call?, connection: Connection?) {
    // Resets the flag to false. responseBodyEnd sets it back to true after each body, so it stays
    // true between a body end and the next release.
    connectionReleased = false
  }

  override fun dnsEnd(call: Call?, domainName: String?, inetAddressList: List<InetAddress>?) {

    // A literal IP address needs no lookup, so both DNS times are forced to 0. The early return
    // skips the end stamp.
    if (NetworkUtils.isValidIpAddress(domainName)) {
      mNetworkTransactionMetricsBuilder.dns_start_lookup_timestamp_usec(0L)
      mNetworkTransactionMetricsBuilder.dns_end_lookup_timestamp_usec(0L)
      return
    }
    mNetworkTransactionMetricsBuilder.dns_end_lookup_timestamp_usec(now())
  }

  override fun dnsStart(call: Call?, domainName: String?) {
    // Okhttp 在重定向中的也会请求 dns，如果请求 dns 则应该对 fetch_start_timestamp_usec 进行重置
    if (redirected) {
      mNetworkTransactionMetricsBuilder.fetch_start_timestamp_usec(now())
    }
    mNetworkTransactionMetricsBuilder.dns_start_lookup_timestamp_usec(now())
  }

  override fun requestBodyEnd(call: Call?, byteCount: Long) {
    // Stays unset when the request has no body, and responseHeadersStart then counts it as 0 in
    // total_length.
    mNetworkTransactionMetricsRequestCommonSizeBuilder.body_length(byteCount)
  }

  override fun requestHeadersEnd(call: Call?, request: Request?) {
    // 计算请求头的大小
    mNetworkTransactionMetricsRequestCommonSizeBuilder.header_length(request?.headers()?.byteCount().orZero() + request?.tag()?.toString()?.length.orZero())
  }

  override fun requestHeadersStart(call: Call?) {
    mNetworkTransactionMetricsBuilder.request_start_timestamp_usec(now())

    // 如果请求到这里才复用了已经释放的连接，将 fetch_start_timestamp 更新为这里的时间戳
    if (connectionReleased) {
      // connectionReleased is true here when an earlier response body has already ended on this
      // listener.
      mNetworkTransactionMetricsBuilder.fetch_start_timestamp_usec(now())
    }

    mNetworkTransactionMetricsRequestBuilder.network_operator(NetworkUtils.getOperatorName())
    mNetworkTransactionMetricsRequestBuilder.network_state(NetworkUtils.getNetworkState())
    mNetworkTransactionMetricsRequestBuilder.radio_access_technology(NetworkUtils.getMobileNetworkType())

    // 请求一开始就进行 url 的获取，如果出现重定向，那么这个位置会获得所有的重定向 url，还有一个是最终触发的 url
    // 如果不是重定向，则就是用户调用的最初 url
    mNetworkTransactionMetricsRequestBuilder.url(call?.request()?.url()?.toString().orUnknown())
    // 如果存在重定向的 url，那么使用重定向的 url
    redirectLocation?.let {
      mNetworkTransactionMetricsRequestBuilder.url(it)
      redirectLocation = null
    }
  }

  override fun responseBodyEnd(call: Call?, byteCount: Long) {
    // Marks the end of this transaction's response.
    mNetworkTransactionMetricsBuilder.response_end_timestamp_usec(now())
    if (call != null && call.isCanceled()) {
      mNetworkTransactionMetricsResponseBuilder.error_type(ErrorType.CANCEL)
    }
    mNetworkTransactionMetricsResponseCommonSizeBuilder.body_length(byteCount)
    // header_length was set in responseHeadersEnd, so the total is header bytes plus body bytes.
    // For example, 300 + 1200 = 1500.
    mNetworkTransactionMetricsResponseCommonSizeBuilder.total_length(mNetworkTransactionMetricsResponseCommonSizeBuilder.header_length.orZero() + mNetworkTransactionMetricsResponseCommonSizeBuilder.body_length.orZero())
    // 之前的响应结束后连接仍在使用，则标记为复用的连接
    if (connectionReleased) {
      // A response body ending after an earlier one on the same listener marks this hop as a
      // reused connection.
      reusedConnection = true
    }
    // A canceled call is not recorded here. callFailed records it instead.
    if (call == null || !call.isCanceled()) {
      // 请求结束的时候，就直接进行当前事务的记录
      recordTransaction()
    }
    // 修改连接为释放状态
    connectionReleased = true
    // 如果是重定向，那么为新的请求重新创建各个构建器，并累加重定向次数
    if (redirected) {
      // The hop just recorded is already held in mNetworkMetricsBuilder, so fresh builders let the
      // next hop start blank. redirectCount counts completed redirected hops.
      mNetworkTransactionMetricsBuilder = NetworkTransactionMetrics.Builder()
      mNetworkTransactionMetricsRequestCommonSizeBuilder = NetworkTransactionMetricsCommonSize.Builder()
      mNetworkTransactionMetricsResponseCommonSizeBuilder = NetworkTransactionMetricsCommonSize.Builder()
      mNetworkTransactionMetricsRequestBuilder = NetworkTransactionMetricsRequest.Builder()
      mNetworkTransactionMetricsResponseBuilder = NetworkTransactionMetricsResponse.Builder()
      redirectCount++
    }
  }

  override fun responseHeadersEnd(call: Call?, response: Response?) {
    // A missing header is stored as "unknown".
    val traceId = response?.header("X-B3-Traceid").orUnknown()
    //记录traceId信息
    mNetworkTransactionMetricsResponseBuilder.x_b3_trace_id(traceId)

    mNetworkTransactionMetricsBuilder.network_protocol_name(response?.protocol()?.name.orUnknown())
    // Recomputed on every response, so the flag always reflects the latest hop.
    redirected = response?.isRedirect ?: false

    // okhttp 中重定向会再次触发请求流程，此时获取的 url 为重定向的 url
    if (redirected) {
      response?.header("Location")?.let {
        redirectLocation = it
      }
    }
    // 响应开始时间
    response?.let {
      // Uses OkHttp's own receive time in milliseconds, multiplied by 1000 to match the other
      // microsecond fields.
      mNetworkTransactionMetricsBuilder.response_start_timestamp_usec(it.receivedResponseAtMillis() * 1000)
    }
    // 获取响应头的长度信息
    mNetworkTransactionMetricsResponseCommonSizeBuilder.header_length(response?.headers()?.byteCount().orZero())
    // 响应的 Code 不在 200..399 之间的时候，标记请求的总状态为失败
    if (response?.code().orZero() !in 200..399) {
      mNetworkTransactionMetricsResponseBuilder.error_type(ErrorType.HTTP)
    }
    // The status message is stored as error_code even for successful responses.
    mNetworkTransactionMetricsResponseBuilder.error_code(response?.message().orUnknown())
    mNetworkTransactionMetricsResponseBuilder.status_code(response?.code().orZero())
  }

  override fun responseHeadersStart(call: Call?) {
    // By this point the request headers and body are both done, so the request total can be
    // computed.
    mNetworkTransactionMetricsRequestCommonSizeBuilder.total_length(mNetworkTransactionMetricsRequestCommonSizeBuilder.body_length.orZero() + mNetworkTransactionMetricsRequestCommonSizeBuilder.header_length.orZero())
    mNetworkTransactionMetricsBuilder.request_end_timestamp_usec(now()) // 标记响应开始之前请求已经结束
  }

  override fun secureConnectEnd(call: Call?, handshake: Handshake?) {   //TLS安全连接结束
    mNetworkTransactionMetricsBuilder.tls_end_timestamp_usec(now())
  }

  override fun secureConnectStart(call: Call?) {              //TLS安全连接开始
    mNetworkTransactionMetricsBuilder.tls_start_timestamp_usec(now())
  }

  /** 获取 null 对应的默认值字符串 */
  private fun String?.orUnknown(): String = this ?: "unknown"
}
