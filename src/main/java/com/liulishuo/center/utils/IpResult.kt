/*
 * Bundles a nullable IP with DNS and connect durations in milliseconds and an optional traceroute
 * message.
 */
package com.liulishuo.center.utils

data class IpResult(val ip: String?,
                    val dnsTimeInMs: Long,
                    val connectTimeInMs: Long,
                    val traceRouteMessage: String?)
