/*
 * Turns a stream of network measurements into stats that track how many consecutive measurements
 * did or did not match the configured criteria, and loads that configuration from a server.
 * scanStats merges instants and configs as Either values and folds them from initialStat. Each
 * instant goes through applyInstant, which tests the criteria list and moves the signed run count
 * with nextCount. reachedContinuousCount and positive compare that run against the config's count.
 * fetchConfig downloads JSON, parses it with Gson and pushes the tracker and event sections into
 * trackerConfig and eventConfig, stamped with the top-level version.
 */
package com.liulishuo.alix

import com.google.gson.FieldNamingPolicy
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.Observable
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Each criterion sets one threshold, and a match on any criterion counts; with continuousCount 1 a
 * single matching instant is enough.
 */
val defaultConfig = NetworkMonitor.Config(
    version = -1,
    continuousCount = 1,
    criteria = listOf(
        NetworkMonitor.Instant(rxPacketLossRate = 5),
        NetworkMonitor.Instant(txPacketLossRate = 5),
        NetworkMonitor.Instant(lastmileDelay = 100)
    )
)

private val emptyInstant = NetworkMonitor.Instant()

/**
 * The run starts at 0, so the first instant moves it to 1 or -1.
 */
private val initialStat = NetworkMonitor.Stat(NetworkMonitor.Period(0), emptyInstant, defaultConfig)

/**
 * @param increment if true should increase, else, decrease
 */
fun NetworkMonitor.Period.nextCount(increment: Boolean): NetworkMonitor.Period {
  // The sign gives the direction and the size gives the run length, and a change of direction
  // restarts at ±1: 3 with false gives -1, -2 with false gives -3, and 0 with true gives 1.
  return when {
    increment && continuousCount > 0 -> withContinuousCount(continuousCount + 1)
    increment -> withContinuousCount(1)

    !increment && continuousCount < 0 -> withContinuousCount(continuousCount - 1)
    else -> withContinuousCount(-1)
  }
}

/**
 * merges the instant into stat, and sets the new instant
 */
fun NetworkMonitor.Stat.applyInstant(instant: NetworkMonitor.Instant): NetworkMonitor.Stat {
  return copy(
      period = period.nextCount(config.criteria.matchesAnyCriteria(instant)),
      instant = instant
  )
}

/**
 * A null config count is read as 0, so the initial period of 0 already passes while any negative
 * run fails; with count 2, a run of 1 fails and 2 passes.
 */
fun NetworkMonitor.Stat.reachedContinuousCount()
    = period.continuousCount >= (config.continuousCount ?: 0)

/**
 * The receiver is the criterion and the argument is the measurement, and all three fields must
 * reach it, with null read as 0, so an empty criterion matches every instant.
 */
fun NetworkMonitor.Instant.meetsCriteria(instant: NetworkMonitor.Instant) =
    (instant.rxPacketLossRate ?: 0) >= (rxPacketLossRate ?: 0) &&
        (instant.txPacketLossRate ?: 0) >= (txPacketLossRate ?: 0) &&
        (instant.lastmileDelay ?: 0) >= (lastmileDelay ?: 0)

/**
 * A null criteria list matches nothing, so every instant drives the run negative.
 */
fun List<NetworkMonitor.Instant>?.matchesAnyCriteria(instant: NetworkMonitor.Instant) =
    this?.any { it.meetsCriteria(instant) } ?: false

/**
 * @param url the server address
 * @return a [Single] that emits once the fetched config has been published, or errors; retried up to 3 times.
 */
fun NetworkMonitor.Companion.fetchConfig(url: String = overrideHost ?:
    if (EnvConfig.holder.current().isDebug) developmentUrl else productionUrl): Single<Unit> {
  // The emitter completes from OkHttp's async callback, setCancellable cancels the request on
  // dispose, and retry(3) resubscribes with a new call up to three more times.
  return Single.create<Unit> { emitter: SingleEmitter<Unit> ->
    val call = (EnvConfig.holder.current().createHttpClient() ?: defaultClient)
        .newCall(Request.Builder().get().url(url).build())
    call.enqueue(object : Callback {
      override fun onFailure(call: Call, exception: IOException) {
        emitter.onError(exception)
      }

      override fun onResponse(call: Call, response: Response) {
        try {
          val body = response.body()?.string()
          // A null body and a null Gson result both become IllegalArgumentException, which is
          // logged and passed to the emitter; onFailure errors are not logged.
          val fetchedConfig: NetworkMonitor.PecadoConfig = if (body != null) {
            com.google.gson.GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
                .fromJson(body, NetworkMonitor.PecadoConfig::class.java)
                  ?: throw IllegalArgumentException("malformed body from $url: $body")
          } else throw IllegalArgumentException("empty body from $url")

          // A missing section is skipped without failing the fetch.
          fetchedConfig.tracker?.copy(version = fetchedConfig.version)?.let { trackerConfig.onNext(it) }
          fetchedConfig.event?.copy(version = fetchedConfig.version)?.let { eventConfig.onNext(it) }
          emitter.onSuccess(Unit)
        } catch (e: Exception) {
          AlixEventLogger.logEvent("Alix", "network_config", mapOf("message" to (e.message ?: "[null]")))
          emitter.onError(e)
        }
      }
    })

    emitter.setCancellable { call.cancel() }
  }.retry(3)
}

fun Observable<NetworkMonitor.Instant>.scanStats(config: Observable<NetworkMonitor.Config>): Observable<NetworkMonitor.Stat> {
   // A config update swaps only the config and keeps the period, so the run count carries over;
   // scan emits initialStat first.
   return map<Either<NetworkMonitor.Instant, NetworkMonitor.Config>> { Either.Left(it) }
            .mergeWith(config.map { Either.Right(it) })
            .scan(initialStat) { l, r ->
                when (r) {
                    is Either.Left -> l.applyInstant(r.value)
                    is Either.Right -> l.copy(config = r.value)
                }
            }
}

private fun NetworkMonitor.Period.withContinuousCount(count: Int) = copy(continuousCount = count)

/** A stat counts once its run of matching instants reaches the config's count. */
val NetworkMonitor.Stat.positive: Boolean get() = reachedContinuousCount()

fun Observable<NetworkMonitor.Instant>.withConfig(config: Observable<NetworkMonitor.Config>) = scanStats(config)

/** Either an instant or a config, merged into one stream of stats. */
sealed class Either<out L, out R> {
  data class Left<out L>(val value: L) : Either<L, Nothing>()
  data class Right<out R>(val value: R) : Either<Nothing, R>()
}

val NetworkMonitor.Companion.DEFAULT: NetworkMonitor get() = this

fun NetworkMonitor.observeStats(instants: Observable<NetworkMonitor.Instant>) = instants.trackable()

fun NetworkMonitor.observeGlitches(instants: Observable<NetworkMonitor.Instant>) = instants.networkGlitch()
