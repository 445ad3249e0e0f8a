/*
 * Adapts Agora RTC statistics into NetworkMonitor.Instant, and logs a NetworkMonitor.Stat as a
 * tracker event with a few chosen network figures.
 */
package com.liulishuo.alix.internal.jsbridge

import com.liulishuo.alix.AlixTracker
import com.liulishuo.alix.NetworkMonitor

import io.agora.rtc.IRtcEngineEventHandler

/**
 * Each field is copied by name; only the CPU usages are converted, to Double.
 */
fun IRtcEngineEventHandler.RtcStats.kotlin(): NetworkMonitor.Instant {
    return NetworkMonitor.Instant(
        totalDuration = totalDuration,
        txBytes = txBytes,
        rxBytes = rxBytes,
        txAudioBytes = txAudioBytes,
        txVideoBytes = txVideoBytes,
        rxAudioBytes = rxAudioBytes,
        rxVideoBytes = rxVideoBytes,
        txKBitRate = txKBitRate,
        rxKBitRate = rxKBitRate,
        txAudioKBitRate = txAudioKBitRate,
        rxAudioKBitRate = rxAudioKBitRate,
        txVideoKBitRate = txVideoKBitRate,
        rxVideoKBitRate = rxVideoKBitRate,
        users = users,
        lastmileDelay = lastmileDelay,
        txPacketLossRate = txPacketLossRate,
        rxPacketLossRate = rxPacketLossRate,
        cpuTotalUsage = cpuTotalUsage.toDouble(),
        cpuAppUsage = cpuAppUsage.toDouble()
    )
}

/**
 * Null fields are replaced (version with -1, the others with 0), so the params map holds no nulls,
 * and only delay, bit rates and packet loss are logged.
 */
fun AlixTracker.onRTCStat(stat: NetworkMonitor.Stat) {
    logEvent(
        category = "alix_sdk",
        eventDefId = "alix_agora_rtc_stat",
        params = mapOf(
            "version" to (stat.config.version ?: -1),
            "lastmile_delay" to (stat.instant.lastmileDelay ?: 0),
            "tx_kbit_rate" to (stat.instant.txKBitRate ?: 0),
            "rx_kbit_rate" to (stat.instant.rxKBitRate ?: 0),
            "tx_packet_loss_rate" to (stat.instant.txPacketLossRate ?: 0),
            "rx_packet_loss_rate" to (stat.instant.rxPacketLossRate ?: 0),
        )
    )
}
