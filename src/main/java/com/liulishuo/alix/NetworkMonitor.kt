/*
 * Monitors network quality by pairing Instant samples with a config stream and passing on only
 * results that are positive. The event and tracker configs live in BehaviorSubjects seeded with
 * defaultConfig, so any subscriber gets a current value at once. networkGlitch turns each passing
 * result into a bare Unit signal, while trackable emits the passing Stat values. The companion
 * object is the sole implementation shown, and it also holds endpoint URLs and a shared HTTP
 * client.
 */
package com.liulishuo.alix

import androidx.annotation.Keep
import app.build.BuildInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

interface NetworkMonitor {

  @Keep
  data class Config(val version: Int?,
      val continuousCount: Int?,
      val criteria: List<Instant>?)

  @Keep
  data class PecadoConfig(
      val version: Int?,
      val tracker: Config?,
      val event: Config?)

  /**
   * Each metric defaults to 0 or 0.0, so a sample built with only a few fields reports zero for
   * the rest.
   */
  @Keep
  data class Instant(val totalDuration: Int? = 0,
      val txBytes: Int? = 0,
      val rxBytes: Int? = 0,
      val txAudioBytes: Int? = 0,
      val txVideoBytes: Int? = 0,
      val rxAudioBytes: Int? = 0,
      val rxVideoBytes: Int? = 0,
      val txKBitRate: Int? = 0,
      val rxKBitRate: Int? = 0,
      val txAudioKBitRate: Int? = 0,
      val rxAudioKBitRate: Int? = 0,
      val txVideoKBitRate: Int? = 0,
      val rxVideoKBitRate: Int? = 0,
      val users: Int? = 0,
      val lastmileDelay: Int? = 0,
      val txPacketLossRate: Int? = 0,
      val rxPacketLossRate: Int? = 0,
      val cpuTotalUsage: Double? = 0.0,
      val cpuAppUsage: Double? = 0.0)

  @Keep
  data class Stat(val period: Period,
      val instant: Instant,
      val config: Config)

  data class Period(val continuousCount: Int)

  val eventConfig: Observable<Config>

  val trackerConfig: Observable<Config>

  /**
   * Emits one Unit per qualifying sample and drops the sample data itself.
   */
  fun Observable<Instant>.networkGlitch(): Observable<Unit> {
    return withConfig(eventConfig).filter { it.positive }.map { Unit }
  }

  fun Observable<Instant>.trackable(): Observable<Stat> {
    return withConfig(trackerConfig).filter { it.positive }
  }

  companion object : NetworkMonitor {

    @Volatile var overrideHost: String? = null
      private set

    /**
     * Falls back to the fixed CDN address when BuildInfo.serverBaseUrl is null, while a base of
     * "B" gives "B/alix/alix_network/production/rtc".
     */
    var productionUrl: String = BuildInfo.serverBaseUrl?.let { "$it/alix/alix_network/production/rtc" } ?: "https://cdn.example/alix_network/production/rtc"
      private set

    var developmentUrl: String = BuildInfo.serverBaseUrl?.let { "$it/alix/alix_network/development/rtc" } ?: "https://cdn.example/alix_network/development/rtc"
      private set

    private val trackerConfigSubject: BehaviorSubject<Config> = BehaviorSubject.createDefault<Config>(defaultConfig)

    private val eventConfigSubject: BehaviorSubject<Config> = BehaviorSubject.createDefault<Config>(defaultConfig)

    /**
     * The client is built on the first read of defaultClient and reused after that.
     */
    private val defaultClientLazy = lazy { OkHttpClient() }

    /**
     * The override returns BehaviorSubject rather than Observable, so callers can read the current
     * config or push a new one.
     */
    override val eventConfig: BehaviorSubject<Config>
      get() = eventConfigSubject

    override val trackerConfig: BehaviorSubject<Config>
      get() = trackerConfigSubject

    val defaultClient: OkHttpClient
      get() = defaultClientLazy.value
  }
}
