/*
 * Keeps the latest set of gate keepers for each app id, keyed by name. A put replaces an app's
 * whole set at once, and a get copies that set out as a new list.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

internal class GateKeeperStore {
    private val gateKeepersByApp: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()

    /**
     * Null means nothing was ever stored for appId, while an empty list means an empty set was
     * stored.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeepers = gateKeepersByApp[appId]
        return if (gateKeepers != null) {
            val result: MutableList<GateKeeper> = ArrayList(gateKeepers.size)
            for ((_, value) in gateKeepers) {
                result.add(value)
            }
            result
        } else {
            null
        }
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeepers = ConcurrentHashMap<String, GateKeeper>()
        for (gateKeeper in gateKeeperList) {
            // A later entry with the same name overwrites an earlier one.
            gateKeepers[gateKeeper.name] = gateKeeper
        }
        gateKeepersByApp[appId] = gateKeepers
    }
}
