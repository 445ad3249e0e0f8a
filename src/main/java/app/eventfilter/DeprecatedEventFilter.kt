/*
 * Loads per-event rules from the restrictive data setting of this app's fetched settings into two
 * shared collections. It then strips matching events, and matching parameters, from whatever the
 * callers pass in. enable must run first: until then both removal methods return without changing
 * their input.
 */
package app.eventfilter

import com.facebook.internal.FetchedAppSettings
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject

/**
 * Drops deprecated events and deprecated event parameters, following the rules
 * found in the fetched app settings.
 */
object DeprecatedEventFilter {
    /**
     * An event that is not deprecated as a whole, with the names of its parameters to drop; an
     * empty list drops none.
     */
    class DeprecatedEventRule(
        val eventName: String,
        var deprecateParams: List<String>,
    )

    private var enabled = false
    /**
     * Cleared and refilled on each parse that gets past the JSON constructor.
     */
    private val deprecatedRules = ArrayList<DeprecatedEventRule>()
    /**
     * Events dropped whole. Unlike deprecatedRules, this set is not cleared on reload, so names
     * added by earlier loads remain.
     */
    private val deprecatedEventNames = HashSet<String>()

    @JvmStatic
    fun enable() {
        // When CrashShieldHandler has disabled this class every call returns at once; otherwise any error
        // is handed to it instead of propagating.
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) return
        try {
            // enabled is set before loading, so the removal methods run even when the load finds
            // nothing, using whatever rules are already held.
            enabled = true
            loadDeprecatedRules()
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Synchronized on the object, so two loads cannot clear and refill the rules at once; the
     * removal methods are not synchronized and read the collections directly.
     */
    @Synchronized
    private fun loadDeprecatedRules() {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            val appId: String = FacebookSdk.getApplicationId()
            val appSettings: FetchedAppSettings =
                FetchedAppSettingsManager.queryAppSettings(appId, false) ?: return
            val rulesFromJson = appSettings.restrictiveDataSetting
            if (rulesFromJson.isNullOrEmpty()) return

            // A malformed string throws here, before clear, so the previous rules are kept; the
            // Exception catch below swallows the error.
            val rules = JSONObject(rulesFromJson)
            deprecatedRules.clear()
            val iterator = rules.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // getJSONObject throws when a value is not an object, which ends the whole load;
                // rules already added from earlier keys stay.
                val rule = rules.getJSONObject(key)
                if (rule == null) continue

                // For
                // {"old_event":{"is_deprecated_event":true},"purchase":{"deprecated_param":["a","b"]}},
                // old_event goes into deprecatedEventNames and purchase becomes a rule dropping a
                // and b. A key with neither field gets a rule with an empty list.
                if (rule.optBoolean("is_deprecated_event")) {
                    deprecatedEventNames.add(key)
                } else {
                    val deprecatedParamJsonArray = rule.optJSONArray("deprecated_param")
                    val deprecatedParams = ArrayList<String>()
                    val deprecatedEventRule = DeprecatedEventRule(key, deprecatedParams)
                    if (deprecatedParamJsonArray != null) {
                        deprecatedEventRule.deprecateParams =
                            Utility.convertJSONArrayToList(deprecatedParamJsonArray)
                    }
                    deprecatedRules.add(deprecatedEventRule)
                }
            }
        } catch (_: Exception) {
        } catch (t: Throwable) {
            // Exceptions end the load silently above; only other Throwables, such as Errors, reach
            // CrashShieldHandler.
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

    @JvmStatic
    fun removeDeprecatedParams(parameters: MutableMap<String, String>, eventName: String) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            // The loop works on copies of the keys and rules, so removing from parameters doesn't
            // disturb iteration over its key set. With the rule above, {a=1, c=2} for purchase
            // becomes {c=2}; other event names are left alone.
            val paramKeys = ArrayList(parameters.keys)
            val rules = ArrayList(deprecatedRules)
            for (rule in rules) {
                if (rule.eventName != eventName) continue
                for (key in paramKeys) {
                    if (rule.deprecateParams.contains(key)) {
                        parameters.remove(key)
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            // Removal goes through the iterator, so the caller's list is filtered in place without
            // a ConcurrentModificationException.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }
}
